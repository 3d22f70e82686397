/*
 * Contract for producing Spring HATEOAS links and URIs: positional params fill URI template
 * variables in order, and an optional map is added as query parameters.
 */
package io.gitee.alanfenng.hateoas.builder;

import java.net.URI;
import java.util.Map;

import org.springframework.hateoas.Link;

public interface LinkBuilder {

    String LINK_SELF = "self";
    String LINK_PREV = "prev";
    String LINK_NEXT = "next";



    Link link(String rel, Object... params);


    Link link(String rel, Map<String, Object> queryParams, Object... params);



    Link selfLink(Object... params);


    Link selfLink(Map<String, Object> queryParams, Object... params);



    URI url(Object... params);


    URI url(Map<String, Object> queryParams, Object... params);

}
