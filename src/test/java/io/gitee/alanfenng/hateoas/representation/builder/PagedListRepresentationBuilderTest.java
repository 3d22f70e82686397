/*
 * Builds a one-item page directly, without Spring, to check what PagedListRepresentationBuilder
 * leaves out when its link builders, item link rels or create-new rel are absent.
 */
package io.gitee.alanfenng.hateoas.representation.builder;

import static org.assertj.core.api.Assertions.assertThat;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import io.gitee.alanfenng.hateoas.builder.UriTemplateLinkBuilder;
import io.gitee.alanfenng.hateoas.example.Item;
import io.gitee.alanfenng.hateoas.representation.Representation;

import java.net.URI;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.hateoas.Link;
import org.springframework.hateoas.UriTemplate;

/**
 * The optional parts of a paged list: links, item hrefs, item links and the create-new link.
 */
class PagedListRepresentationBuilderTest {

    private static Page<Item> page() {
        // Current page 1, size 2 and total 1 give one page, which the first test reads as
        // totalPages 1.
        Page<Item> page = new Page<>(1, 2, 1);
        page.setRecords(List.of(new Item(1, "chair", "red")));
        return page;
    }

    private static Representation firstItem(Representation representation) {
        // Items are held under items as a list of Representation; the cast is unchecked.
        return ((List<Representation>) representation.get("items")).get(0);
    }

    @Test
    void withoutBuildersThereAreNoLinksAndNoItemHref() {
        // The no-argument builder has no link builders, so neither the page nor its items get
        // links or an href.
        Representation representation = new PagedListRepresentationBuilder().build(page(), Map.of());
        assertThat(representation).doesNotContainKey("links").containsEntry("totalPages", 1L);
        assertThat(firstItem(representation)).doesNotContainKeys("links", "href")
                .containsEntry("name", "chair");
    }

    @Test
    void emptyItemLinkRelsKeepHrefAndNullCreateNewRelOmitsThatLink() {
        PagedListRepresentationBuilder builder = new PagedListRepresentationBuilder(
                new UriTemplateLinkBuilder(UriTemplate.of("/items")),
                new UriTemplateLinkBuilder(UriTemplate.of("/items/{id}")));
        // With no create-new rel, self is the only list link, because a single page also has no
        // prev or next.
        builder.setCreateNewLinkRel(null);
        // The color filter is kept in the self link, followed by pageSize and page.
        Representation representation = builder.build(page(), Map.of("color", "red"));
        // Item link rels are not set, so the item gets an href from {id} but no links.
        assertThat(firstItem(representation)).doesNotContainKey("links").containsEntry("href",
                URI.create("/items/1"));
        assertThat(representation.get("links"))
                .isEqualTo(List.of(Link.of("/items?color=red&pageSize=2&page=1", "self")));
    }

}
