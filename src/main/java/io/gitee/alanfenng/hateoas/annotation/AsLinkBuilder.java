package io.gitee.alanfenng.hateoas.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a controller handler method whose HateoasLinkBuilder is registered as a singleton bean
 * under value (or name, when value is empty) and under each alias.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AsLinkBuilder {

    /**
     * A non-empty value wins over name for the primary bean name.
     */
    String value() default "";

    String name() default "";

    /**
     * Each alias resolves to the very same builder instance as the primary name.
     */
    String[] alias() default {};

}
