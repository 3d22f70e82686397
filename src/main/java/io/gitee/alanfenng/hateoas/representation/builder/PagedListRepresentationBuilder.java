/*
 * Turns a MyBatis-Plus Page into a Representation with an "items" list plus currentPage,
 * totalElements, pageSize and totalPages. Each record becomes its own Representation whose itemKey
 * property, "id" by default, is the single template argument for its href and for the item links
 * from itemLinkBuilder. Page-level links (self, createNew, prev, next) come from selfLinkBuilder,
 * with page and pageSize added to the caller's query params. Either builder may be null, in which
 * case the matching links entry is removed.
 */
package io.gitee.alanfenng.hateoas.representation.builder;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import io.gitee.alanfenng.hateoas.builder.LinkBuilder;
import io.gitee.alanfenng.hateoas.representation.Representation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.hateoas.Link;

public class PagedListRepresentationBuilder {

    private LinkBuilder selfLinkBuilder;

    private LinkBuilder itemLinkBuilder;

    /**
     * Empty by default, so items get an href but their links entry is removed unless rels are set.
     */
    private List<String> itemLinkRels = Collections.emptyList();

    private String itemKey = "id";

    /**
     * Setting this to null drops the createNew link.
     */
    private String createNewLinkRel = "createNew";

    public PagedListRepresentationBuilder() {

    }

    public PagedListRepresentationBuilder(LinkBuilder selfLinkBuilder,
                                          LinkBuilder itemLinkBuilder) {
        this.selfLinkBuilder = selfLinkBuilder;
        this.itemLinkBuilder = itemLinkBuilder;
    }



    public void setItemLinkRels(List<String> itemLinkRels) {
        this.itemLinkRels = itemLinkRels;
    }


    public void setItemKey(String itemKey) {
        this.itemKey = itemKey;
    }

    public void setCreateNewLinkRel(String createNewLinkRel) {
        this.createNewLinkRel = createNewLinkRel;
    }


    /**
     * params is copied into new maps only when selfLinkBuilder is set, and must then be non-null;
     * args fill the template variables of every page-level link.
     */
    public Representation build(Page page, Map<String, Object> params, Object... args) {
        Representation representation = new Representation()
                .putItem("items", pagedList(page))
                .putItem("currentPage", page.getCurrent())
                .putItem("totalElements", page.getTotal())
                .putItem("pageSize", page.getSize())
                .putItem("totalPages", page.getPages());

        // if no self link builder is specified, links are ignored
        if (this.selfLinkBuilder != null) {
            representation.addLinks(links(page, params, args));
        } else {
            representation.withoutLinks();
        }
        return representation;
    }


    private List<Representation> pagedList(Page page) {
        List<Representation> result = new ArrayList<>();
        page.getRecords().forEach(item -> {
                Representation itemRepresentation = new Representation(item);
                if (itemLinkBuilder != null) { // do only when defined
                    // The key value is read as a string, so a numeric id 42 becomes "42" before it
                    // expands the item template.
                    itemRepresentation.href(itemLinkBuilder.url(itemRepresentation.getString(itemKey)));
                    applyItemLinks(itemRepresentation);
                } else {
                    itemRepresentation.withoutLinks();
                }
                result.add(itemRepresentation);
        });
        return result;
    }

    private void applyItemLinks(Representation itemRepresentation) {
        if (this.itemLinkRels.isEmpty()) {
            itemRepresentation.withoutLinks();
        } else {
            this.itemLinkRels.forEach(rel ->
                    itemRepresentation.addLink(itemLinkBuilder.link(rel, itemRepresentation.getString(itemKey)))
            );
        }
    }

    private List<Link> links(Page page, Map<String, Object> params, Object... args) {
        List<Link> result = new ArrayList<>();
        // Links are added in the order self, createNew, prev, next; createNew carries args but no
        // query params.
        result.add(selfLink(params, page, args));
        if (createNewLinkRel != null) {
            result.add(selfLinkBuilder.link(createNewLinkRel, args));
        }
        // Prev and next are added only when the page reports a neighbouring page, so a single page
        // gets neither.
        if (page.hasPrevious()) {
            result.add(prevLink(params, page, args));
        }
        if (page.hasNext()) {
            result.add(nextLink(params, page, args));
        }
        return result;
    }

    private Link prevLink(Map<String, Object> params, Page page, Object... args) {
        // The anonymous HashMap copies params so the caller's map is not changed, and its page and
        // pageSize override any keys of the same name; on page 3 of size 10 this gives page=2,
        // pageSize=10.
        return selfLinkBuilder.link(LinkBuilder.LINK_PREV, new HashMap<String, Object>(params) {{
            put("page", page.getCurrent() - 1);
            put("pageSize", page.getSize());
        }}, args);
    }

    private Link selfLink(Map<String, Object> params, Page page, Object... args) {
        return selfLinkBuilder.selfLink(new HashMap<String, Object>(params) {{
            put("page", page.getCurrent());
            put("pageSize", page.getSize());
        }}, args);
    }

    private Link nextLink(Map<String, Object> params, Page page, Object... args) {
        return selfLinkBuilder.link(LinkBuilder.LINK_NEXT, new HashMap<String, Object>(params) {{
            put("page", page.getCurrent() + 1);
            put("pageSize", page.getSize());
        }}, args);
    }

}
