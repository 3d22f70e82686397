/*
 * Checks that HateoasLinkBuilder, built from the ItemController.item handler, and
 * UriTemplateLinkBuilder, built from the template /items/{id}, give the same links and URIs for
 * the same arguments. Each test loops over both builders, so every assertion must hold for either
 * one.
 */
package io.gitee.alanfenng.hateoas.builder;

import static org.assertj.core.api.Assertions.assertThat;

import io.gitee.alanfenng.hateoas.example.ItemController;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.hateoas.Link;
import org.springframework.hateoas.UriTemplate;

/**
 * Links, self links and URIs of both link builders, with path variables and query parameters.
 */
class LinkBuilderTest {

    private static LinkBuilder hateoasBuilder() throws NoSuchMethodException {
        // The handler is looked up by name and its long parameter, so changing the signature of
        // item makes this throw NoSuchMethodException.
        return new HateoasLinkBuilder(ItemController.class.getMethod("item", long.class));
    }

    private static LinkBuilder templateBuilder() {
        return new UriTemplateLinkBuilder(UriTemplate.of("/items/{id}"));
    }

    @Test
    void buildersExpandPathVariablesAndAppendQueryParameters() throws Exception {
        for (LinkBuilder builder : List.of(hateoasBuilder(), templateBuilder())) {
            // Trailing arguments fill the path variables in order, so 7 fills {id}.
            assertThat(builder.link("item", 7)).isEqualTo(Link.of("/items/7", "item"));
            // A map given before the path values becomes the query string, so page 2 gives
            // ?page=2.
            assertThat(builder.link("next", Map.of("page", 2), 7))
                    .isEqualTo(Link.of("/items/7?page=2", "next"));
            assertThat(builder.selfLink(7)).isEqualTo(Link.of("/items/7", "self"));
            assertThat(builder.selfLink(Map.of("page", 1), 7))
                    .isEqualTo(Link.of("/items/7?page=1", "self"));
            assertThat(builder.url(7)).isEqualTo(URI.create("/items/7"));
            // The space in "a b" is expected to be encoded as a plus sign.
            assertThat(builder.url(Map.of("q", "a b"), 7)).isEqualTo(URI.create("/items/7?q=a+b"));
        }
    }

    @Test
    void titleIsAppliedToEveryLinkOfEitherBuilder() throws Exception {
        for (AbstractLinkBuilder builder : List.of((AbstractLinkBuilder) hateoasBuilder(),
                (AbstractLinkBuilder) templateBuilder())) {
            // A new builder has no title.
            assertThat(builder.link("item", 7).getTitle()).isNull();
            // The title is state kept on the builder, so every later link from it carries the
            // title, including links with query parameters and self links.
            builder.setTitle("Items");
            assertThat(builder.link("item", 7).getTitle()).isEqualTo("Items");
            assertThat(builder.link("next", Map.of("page", 2), 7).getTitle()).isEqualTo("Items");
            assertThat(builder.selfLink(Map.of("page", 1), 7).getTitle()).isEqualTo("Items");
        }
    }

}
