/*
 * Base for link builders: a subclass supplies link(rel, ...), and this class derives self links
 * and URIs from it, appends query parameters through buildLink and applies one shared title via
 * toLink. buildLink treats the href as a URI template, expands it with the positional params, then
 * adds each query entry, so href "/orders/{id}" with params 7 and {page=2} gives
 * "/orders/7?page=2".
 */
package io.gitee.alanfenng.hateoas.builder;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.apache.http.client.utils.URIBuilder;
import org.springframework.hateoas.Link;
import org.springframework.hateoas.UriTemplate;

public abstract class AbstractLinkBuilder implements LinkBuilder {


    private String title;

    /**
     * queryParams must not be null. Each value goes through String.valueOf, so a null value is
     * sent as "null", and addParameter appends rather than replaces. A malformed URI surfaces as
     * an unchecked RuntimeException.
     */
    protected Link buildLink(Link link, Map<String, Object> queryParams, Object... params) {
        URIBuilder uriBuilder;
        String uri;
        try {
            uriBuilder = getURIBuilder(link.getHref(), params);
            for (Map.Entry<String, Object> entry : queryParams.entrySet()) {
                uriBuilder.addParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
            uri = uriBuilder.build().toString();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
        return Link.of(uri, link.getRel());
    }

    private URIBuilder getURIBuilder(String url, Object... params) {
        return new URIBuilder(UriTemplate.of(url).expand(params));
    }



    @Override
    public URI url(Object... params) {
        return URI.create(selfLink(params).getHref());
    }


    @Override
    public URI url(Map<String, Object> queryParams, Object... params) {
        return URI.create(selfLink(queryParams, params).getHref());
    }


    @Override
    public Link selfLink(Object... params) {
        return link(LINK_SELF, params);
    }


    @Override
    public Link selfLink(Map<String, Object> queryParams, Object... params) {
        Link link = link(LINK_SELF, params);
        return toLink(buildLink(link, queryParams, params));
    }


    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Applies the configured title.
     */
    protected Link toLink(Link link) {
        return link.withTitle(title);
    }

}
