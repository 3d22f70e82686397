/*
 * Builds links to a Spring MVC handler method: WebMvcLinkBuilder.linkTo derives the mapped path,
 * the positional params expand its template variables in order, and toLink adds the configured
 * title.
 */
package io.gitee.alanfenng.hateoas.builder;

import java.lang.reflect.Method;
import java.util.Map;

import org.springframework.hateoas.Link;
import org.springframework.hateoas.server.mvc.WebMvcLinkBuilder;

public class HateoasLinkBuilder extends AbstractLinkBuilder {

    private final Method method;


    public HateoasLinkBuilder(Method method) {
        this.method = method;
    }


    @Override
    public Link link(String rel, Object... params) {
        Link link = WebMvcLinkBuilder.linkTo(method).withRel(rel).expand(params);
        return toLink(link);
    }


    @Override
    public Link link(String rel, Map<String, Object> queryParams, Object... params) {
        Link link = WebMvcLinkBuilder.linkTo(method).withRel(rel).expand(params);
        // The href is already expanded here, so buildLink gets no params and only appends the
        // query entries.
        link = buildLink(link, queryParams);
        return toLink(link);
    }

}
