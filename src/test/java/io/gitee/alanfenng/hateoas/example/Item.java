package io.gitee.alanfenng.hateoas.example;

/**
 * An item of the example's in-memory list.
 */
public record Item(long id, String name, String color) {

}
