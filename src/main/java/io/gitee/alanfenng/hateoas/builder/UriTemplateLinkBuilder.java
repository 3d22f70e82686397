package io.gitee.alanfenng.hateoas.builder;

import java.util.Map;

import org.springframework.hateoas.Link;
import org.springframework.hateoas.UriTemplate;

/**
 * Builds links from a fixed UriTemplate. Unlike HateoasLinkBuilder, it never applies the title.
 */
public class UriTemplateLinkBuilder extends AbstractLinkBuilder {

    private final UriTemplate uriTemplate;


    public UriTemplateLinkBuilder(UriTemplate uriTemplate) {
        this.uriTemplate = uriTemplate;
    }


    @Override
    public Link link(String rel, Object... params) {
        // Template variables are filled positionally from params.
        return Link.of(uriTemplate.expand(params).toString(), rel);
    }


    @Override
    public Link link(String rel, Map<String, Object> queryParams, Object... params) {
        Link link = Link.of(uriTemplate.expand(params).toString(), rel);
        return buildLink(link, queryParams);
    }
}
