package io.gitee.alanfenng.hateoas.example;

import io.gitee.alanfenng.hateoas.interceptor.LinkBuilderProcessor;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;

/**
 * Example application: registers LinkBuilderProcessor so that the marked handlers of
 * ItemController get their link builders.
 */
@SpringBootApplication
@Import(LinkBuilderProcessor.class)
public class ExampleApplication {

    /**
     * LinkBuilderProcessor, imported above, must be present, or the qualified builders
     * ItemController asks for never exist.
     */
    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

}
