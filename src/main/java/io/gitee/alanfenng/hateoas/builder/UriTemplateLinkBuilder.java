/*
 * Offers the same link operations as the handler-based builder, but the href comes from expanding
 * a fixed template supplied at construction, with positional params filling its variables in
 * order.
 */
package io.gitee.alanfenng.hateoas.builder;

import java.util.Map;

import org.springframework.hateoas.Link;
import org.springframework.hateoas.UriTemplate;

/**
 * Builds links from a fixed UriTemplate.
 */
public class UriTemplateLinkBuilder extends AbstractLinkBuilder {

    private final UriTemplate uriTemplate;


    public UriTemplateLinkBuilder(UriTemplate uriTemplate) {
        this.uriTemplate = uriTemplate;
    }


    @Override
    public Link link(String rel, Object... params) {
        return toLink(Link.of(uriTemplate.expand(params).toString(), rel));
    }


    @Override
    public Link link(String rel, Map<String, Object> queryParams, Object... params) {
        Link link = Link.of(uriTemplate.expand(params).toString(), rel);
        // buildLink is called without params because the template was already expanded, so it only
        // appends the query entries.
        return toLink(buildLink(link, queryParams));
    }
}
