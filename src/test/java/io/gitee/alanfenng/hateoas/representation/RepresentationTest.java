/*
 * Checks that Representation takes a record's components or a map's entries. It also holds links
 * added singly, by rel and URI, or as a list, and supports href, rename and withoutLinks.
 */
package io.gitee.alanfenng.hateoas.representation;

import static org.assertj.core.api.Assertions.assertThat;

import io.gitee.alanfenng.hateoas.example.Item;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.hateoas.Link;

/**
 * Fields, links and renames of a Representation.
 */
class RepresentationTest {

    @Test
    void copiesBeanFieldsAndHoldsLinks() {
        Representation representation = new Representation(new Item(1, "chair", "red"))
                .addLink(Link.of("/items/1", "self"))
                .addLink("edit", URI.create("/items/1/edit"))
                .addLinks(List.of(Link.of("/items", "up")));
        assertThat(representation.getString("name")).isEqualTo("chair");
        assertThat(representation.getLong("id")).isEqualTo(1L);
        assertThat(representation.containsLink(Link.of("/items/1/edit", "edit"))).isTrue();
        // containsLinks is false when any one link, here /x, is missing.
        assertThat(representation.containsLinks(List.of(Link.of("/items", "up"), Link.of("/x", "x"))))
                .isFalse();
        assertThat(representation.getLink("up").getHref()).isEqualTo("/items");
        // An unknown rel gives null rather than an exception.
        assertThat(representation.getLink("unknown")).isNull();
    }

    @Test
    void mapCopyReplacesLinksAndRenamesOrDropsKeys() {
        // The map's own links entry is replaced by an empty list, and rename moves the value from
        // title to name.
        Representation representation = new Representation(Map.of("title", "A", "links", "old"))
                .href("/books/1")
                .rename("title", "name");
        assertThat(representation.get("links")).isEqualTo(List.of());
        assertThat(representation).containsEntry("name", "A").containsEntry("href", "/books/1")
                .doesNotContainKey("title");
        assertThat(representation.withoutLinks()).doesNotContainKey("links");
    }

}
