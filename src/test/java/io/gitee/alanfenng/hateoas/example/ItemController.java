/*
 * Serves six fixed items at /items as a paged list that can be filtered by color, and at
 * /items/{id} one at a time, each wrapped in a Representation with links. Both handlers carry
 * @AsLinkBuilder, so their link builders become beans that this controller's own constructor asks
 * for by name. The list handler filters, pages with a MyBatis-Plus Page, and hands the page with
 * all query parameters to PagedListRepresentationBuilder.
 */
package io.gitee.alanfenng.hateoas.example;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import io.gitee.alanfenng.hateoas.annotation.AsLinkBuilder;
import io.gitee.alanfenng.hateoas.builder.LinkBuilder;
import io.gitee.alanfenng.hateoas.representation.Representation;
import io.gitee.alanfenng.hateoas.representation.builder.PagedListRepresentationBuilder;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves an in-memory list of items as paged representations with links. Its own link builders
 * are registered only after its injection, so they are injected lazily.
 */
@RestController
@RequestMapping("/items")
public class ItemController {

    /**
     * Ids are unique, which item() relies on when it takes the first match. Items 1, 3, 4 and 6
     * are red.
     */
    private final List<Item> items = List.of(
            new Item(1, "chair", "red"),
            new Item(2, "table", "blue"),
            new Item(3, "lamp", "red"),
            new Item(4, "shelf", "red"),
            new Item(5, "sofa", "blue"),
            new Item(6, "desk", "red"));

    private final LinkBuilder itemLinkBuilder;

    private final PagedListRepresentationBuilder pagedListBuilder;

    public ItemController(@Lazy @Qualifier("itemListLinkBuilder") LinkBuilder listLinkBuilder,
                          @Lazy @Qualifier("itemLinkBuilder") LinkBuilder itemLinkBuilder) {
        this.itemLinkBuilder = itemLinkBuilder;
        // The same item builder gives each listed item its href and link, and gives the item
        // handler its self link.
        this.pagedListBuilder = new PagedListRepresentationBuilder(listLinkBuilder, itemLinkBuilder);
        // Each listed item also gets an item link besides its href.
        this.pagedListBuilder.setItemLinkRels(List.of("item"));
    }

    /**
     * The unnamed Map parameter receives every query parameter, including page, pageSize and
     * color, so the paging links can carry the filter.
     */
    @GetMapping
    @AsLinkBuilder(value = "itemsLinkBuilder", alias = "itemListLinkBuilder")
    public Representation list(@RequestParam(defaultValue = "1") long page,
                               @RequestParam(defaultValue = "10") long pageSize,
                               @RequestParam(required = false) String color,
                               @RequestParam Map<String, Object> queryParams) {
        List<Item> matching = items.stream()
                .filter(item -> color == null || item.color().equals(color))
                .toList();
        // Page takes the current page, the size and the total. With 4 red items and pageSize 1
        // there are 4 pages. The offset for page 2 is 1.
        Page<Item> result = new Page<>(page, pageSize, matching.size());
        // Takes at most pageSize records from the offset; a page past the end is empty.
        result.setRecords(matching.stream().skip(result.offset()).limit(pageSize).toList());
        return pagedListBuilder.build(result, queryParams);
    }

    @GetMapping("/{id}")
    @AsLinkBuilder(name = "itemLinkBuilder")
    public Representation item(@PathVariable long id) {
        // An unknown id throws NoSuchElementException from orElseThrow.
        Item item = items.stream().filter(candidate -> candidate.id() == id).findFirst().orElseThrow();
        // The id given to selfLink fills {id} in the path.
        return new Representation(item).addLink(itemLinkBuilder.selfLink(id));
    }

}
