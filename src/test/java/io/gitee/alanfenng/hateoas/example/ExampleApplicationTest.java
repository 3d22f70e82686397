package io.gitee.alanfenng.hateoas.example;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import io.gitee.alanfenng.hateoas.builder.HateoasLinkBuilder;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Runs the example application: builder registration, the paged list and the item over HTTP.
 */
@SpringBootTest
@AutoConfigureMockMvc
class ExampleApplicationTest {

    @Autowired
    private ApplicationContext context;

    @Autowired
    private MockMvc mockMvc;

    @Test
    void registersBuilderUnderValueNameAndAlias() {
        // The value and the alias of the list handler's annotation must name one singleton, so
        // both lookups return the same instance.
        assertThat(context.getBean("itemsLinkBuilder")).isInstanceOf(HateoasLinkBuilder.class)
                .isSameAs(context.getBean("itemListLinkBuilder"));
        // When value is empty, name gives the bean name.
        assertThat(context.getBean("itemLinkBuilder")).isInstanceOf(HateoasLinkBuilder.class);
    }

    @Test
    void pagedListHasItemsTotalsAndPagingLinksKeepingTheFilter() throws Exception {
        // With color=red, four of the six items match (1, 3, 4, 6). A pageSize of 1 gives four
        // pages, and page 2 skips one item to reach id 3, lamp. The paging links keep the color
        // filter and are expected in the order pageSize, page, color. The createNew link drops
        // every query parameter.
        mockMvc.perform(get("/items?page=2&pageSize=1&color=red"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.items[0].name").value("lamp"))
                .andExpect(jsonPath("$.items[0].href").value("http://localhost/items/3"))
                .andExpect(jsonPath("$.items[0].links[0].rel").value("item"))
                .andExpect(jsonPath("$.items[0].links[0].href").value("http://localhost/items/3"))
                .andExpect(jsonPath("$.currentPage").value(2))
                .andExpect(jsonPath("$.totalElements").value(4))
                .andExpect(jsonPath("$.pageSize").value(1))
                .andExpect(jsonPath("$.totalPages").value(4))
                .andExpect(jsonPath("$.links[*].rel").value(contains("self", "createNew", "prev", "next")))
                .andExpect(jsonPath("$.links[0].href").value("http://localhost/items?pageSize=1&page=2&color=red"))
                .andExpect(jsonPath("$.links[1].href").value("http://localhost/items"))
                .andExpect(jsonPath("$.links[2].href").value("http://localhost/items?pageSize=1&page=1&color=red"))
                .andExpect(jsonPath("$.links[3].href").value("http://localhost/items?pageSize=1&page=3&color=red"));
    }

    @Test
    void firstPageHasNoPrevAndLastPageNoNext() throws Exception {
        // All six items with pageSize 3 make two pages, and page 1 has no prev.
        mockMvc.perform(get("/items?page=1&pageSize=3"))
                .andExpect(jsonPath("$.links[*].rel").value(contains("self", "createNew", "next")));
        // Page 2 of 2 is the last page, so next is absent.
        mockMvc.perform(get("/items?page=2&pageSize=3"))
                .andExpect(jsonPath("$.links[*].rel").value(contains("self", "createNew", "prev")));
    }

    @Test
    void itemHasItsFieldsAndSelfLink() throws Exception {
        // Item 5 is sofa, and self is its first link.
        mockMvc.perform(get("/items/5"))
                .andExpect(status().isOk())
                .andExpect(jsonPath("$.name").value("sofa"))
                .andExpect(jsonPath("$.links[0].rel").value("self"))
                .andExpect(jsonPath("$.links[0].href").value("http://localhost/items/5"));
    }

}
