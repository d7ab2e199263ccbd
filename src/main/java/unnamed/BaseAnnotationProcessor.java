/*
 * Abstract base for an annotation processing step. It receives the type utilities, file writer,
 * element utilities and messager once through its constructor, and subclasses implement process
 * for each round.
 */
package unnamed;

import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

public abstract class BaseAnnotationProcessor {

    /**
     * 生成文件
     */
    Filer filer;
    /**
     * 类信息
     */
    Elements elementUtils;
    /**
     * 类型信息
     */
    Types typeUtils;
    /**
     * 写日志
     */
    Messager messager;

    /**
     * The arguments come in a different order from the field declarations (types first, then
     * filer). The fields are package-private, so subclasses in other packages cannot see them.
     */
    public BaseAnnotationProcessor(
            Types typeUtils,
            Filer filer,
            Elements elementUtils,
            Messager messager) {
        this.typeUtils = typeUtils;
        this.filer = filer;
        this.elementUtils = elementUtils;
        this.messager = messager;
    }

    /**
     * 开启处理
     *
     * @param annotations 注解
     * @param roundEnv    上下文对象，包括注解所修饰的元素等信息
     */
    public abstract boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv);
}
