/*
 * JSON object built on fastjson2 that holds a resource's properties plus a "links" entry listing
 * Spring HATEOAS Link objects. Constructors copy data from a map, a JSONObject or a bean converted
 * by JSON.toJSON, then set "links" to an empty list. The add and query methods all work on that
 * list, and most mutators return this for chaining.
 */
package io.gitee.alanfenng.hateoas.representation;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.hateoas.Link;

public class Representation extends JSONObject {



    private static final String PROPERTY_LINKS = "links";
    private static final String LINK_HREF = "href";
    private static final String LINK_REL = "rel";

    public Representation() {

        put(PROPERTY_LINKS, new JSONArray());
    }

    public Representation(Object bean) {
        // The cast requires the bean to convert to a JSON object; a value that converts to an
        // array or scalar fails with ClassCastException.
        this((JSONObject) JSON.toJSON(bean));
    }

    public Representation(Map map) {
        this.putAll(map);
        // This runs after putAll, so an incoming "links" key is replaced by an empty list.
        put(PROPERTY_LINKS, new ArrayList());
    }

    public Representation(JSONObject bean) {
        this.putAll(bean);
        put(PROPERTY_LINKS, new ArrayList());
    }

    public Representation addLink(Link link) {
        links().add(link);
        return this;
    }


    public Representation addLink(String rel, URI href) {
        links().add(Link.of(href.toString(), rel));
        return this;
    }


    public Representation addLink(String rel, String href) {
        links().add(Link.of(href, rel));
        return this;
    }

    /**
     * Returns null once withoutLinks or remove has dropped the entry, so the add and contains
     * methods need the entry to still be present.
     */
    private List<Link> links() {
        return (List<Link>) get(PROPERTY_LINKS);
    }


    public Representation addLinks(Collection<Link> links) {
        links().addAll(links);
        return this;
    }


    public boolean containsLink(Link link) {
        return links().contains(link);
    }


    public boolean containsLinks(Collection<Link> links) {
        return links().containsAll(links);
    }


    public Representation selfLink(URI href) {
        links().add(Link.of(href.toString(), "self"));
        return this;
    }

    public Representation selfLink(String href) {
        links().add(Link.of(href, "self"));
        return this;
    }

    public Representation href(String href) {
        put(LINK_HREF, href);
        return this;
    }

    public Representation href(URI href) {
        put(LINK_HREF, href);
        return this;
    }


    @Override
    public Object put(String key, Object value) {
        super.put(key, value);
        return value;
    }

    public Representation putItem(String key, Object value) {
        super.put(key, value);
        return this;
    }


    @Override
    public Representation remove(Object key) {
        super.remove(key);
        return this;
    }

    /**
     * An absent oldKey leaves newKey mapped to null.
     */
    public Representation rename(String oldKey, String newKey) {
        put(newKey, get(oldKey));
        return remove(oldKey);
    }

    public Representation withoutLinks() {
        return remove(PROPERTY_LINKS);
    }

    public Link getLink(String rel) {
        for (Link link : links()) {
            if (link.getRel().value().equals(rel)) {
                return link;
            }
        }
        return null;
    }


}
