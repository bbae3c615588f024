package app.processing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Задаёт имена методов строителя: имя метода сборки и префикс методов-сеттеров.
 */
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface BuilderNaming {

    /**
     * Префикс имён методов строителя.
     */
    String withPrefix() default "with";

    /**
     * Имя метода сборки.
     *
     *@see #withPrefix()
     */
    String buildMethodName() default "build";

    /**
     * Значения, прочитанные из аннотации {@link BuilderNaming}.
     */
    final class BuilderNames {

        /**
         * Both values are copied from the annotation once, when the object is built.
         */
        public final String prefix;
        public final String buildMethod;

        /**
         * Omitted attributes take the defaults, giving prefix "with" and build method "build".
         */
        public BuilderNames(BuilderNaming builderNaming) {
            String buildMethod = builderNaming.buildMethodName();
            String prefix = builderNaming.withPrefix();

            this.buildMethod = buildMethod;
            this.prefix = prefix;
        }
    }
}
