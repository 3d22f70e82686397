/*
 * Spring bean post-processor that turns selected handler methods into LinkBuilder beans as each
 * controller bean passes through before initialization. For every declared method carrying both a
 * request-mapping annotation and AsLinkBuilder, it registers a HateoasLinkBuilder singleton in the
 * bean factory under the annotation's name and adds each listed alias. Every bean, controller or
 * not, is returned unchanged.
 */
package io.gitee.alanfenng.hateoas.interceptor;

import io.gitee.alanfenng.hateoas.annotation.AsLinkBuilder;
import io.gitee.alanfenng.hateoas.builder.HateoasLinkBuilder;
import io.gitee.alanfenng.hateoas.builder.LinkBuilder;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Component
public class LinkBuilderProcessor implements BeanPostProcessor {

    /**
     * Registry that the generated builders are added to; it is injected through the constructor.
     */
    private ConfigurableBeanFactory configurableBeanFactory;

    @Autowired
    public LinkBuilderProcessor(ConfigurableBeanFactory beanFactory) {
        this.configurableBeanFactory = beanFactory;
    }


    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        Class<?> clazz = bean.getClass();
        // isAnnotated also follows meta-annotations, so classes marked with an annotation that is
        // itself annotated as Controller, such as RestController, are scanned too.
        if (AnnotatedElementUtils.isAnnotated(clazz, Controller.class)) {
            // getDeclaredMethods includes only methods declared by this class itself, not
            // inherited ones.
            Method[] methods = clazz.getDeclaredMethods();
            Arrays.stream(methods)
                    .filter(method -> AnnotatedElementUtils.isAnnotated(method, RequestMapping.class)
                            || AnnotatedElementUtils.isAnnotated(method, PostMapping.class)
                            || AnnotatedElementUtils.isAnnotated(method, GetMapping.class)
                            || AnnotatedElementUtils.isAnnotated(method, PutMapping.class)
                            || AnnotatedElementUtils.isAnnotated(method, DeleteMapping.class)
                    )
                    .filter(method -> AnnotatedElementUtils.isAnnotated(method, AsLinkBuilder.class))
                    .forEach(method -> {
                        AsLinkBuilder asLinkBuilder = method.getAnnotation(AsLinkBuilder.class);
                        String name = getName(asLinkBuilder);
                        // The builder is registered as a ready-made singleton, so the factory does
                        // not create it or run its initialization callbacks.
                        configurableBeanFactory.registerSingleton(
                                name,
                                linkBuilder(method, asLinkBuilder)
                        );
                        // Each alias resolves to the same builder instance as the primary name.
                        for (String alias : asLinkBuilder.alias()) {
                            configurableBeanFactory.registerAlias(name, alias);
                        }
                    });
        }
        return bean;
    }

    private LinkBuilder linkBuilder(Method method, AsLinkBuilder asLinkBuilder) {
        return new HateoasLinkBuilder(method);

    }

    /**
     * A non-empty value wins over name; for example, value "orderLinks" with name "x" yields
     * "orderLinks".
     */
    public String getName(AsLinkBuilder asLinkBuilder){
        if (!asLinkBuilder.value().isEmpty()) {
            return asLinkBuilder.value();
        }
        return asLinkBuilder.name();
    }
}
