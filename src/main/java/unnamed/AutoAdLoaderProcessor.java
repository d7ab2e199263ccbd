/*
 * Gathers every class carrying AutoAdLoader in a round, groups their simple names by the
 * annotation's adSource and then by adType, and emits one generated Java source through the
 * inherited filer. The text is assembled in a StringBuilder: fixed header fragments, one formatted
 * fragment per annotated qualified class name, a fragment formatted with factoryClassName, one
 * block per ad source holding one entry per ad type, and fixed closing fragments. Diagnostics go
 * through the inherited messager, and the result is false when nothing is annotated or writing
 * fails.
 */
package unnamed;

import com.obraren.sceneadsdk.processor.annotation.AutoAdLoader;
import com.obraren.zoom.SecureStrings;

import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * Collects classes annotated with AutoAdLoader and writes a generated source file for them.
 */
public class AutoAdLoaderProcessor extends BaseAnnotationProcessor {

    public AutoAdLoaderProcessor(Types types, Filer filer, Elements elements, Messager messager) {
        super(types, filer, elements, messager);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

        Set<? extends Element> viewElements = roundEnv.getElementsAnnotatedWith(AutoAdLoader.class);

        // With no annotated elements, the method writes nothing and returns false, so such a round
        // produces no file.
        if (viewElements.isEmpty()) {
            return false;
        }

        // Two-level index from adSource to a map of adType to simple class name; the set
        // separately keeps fully qualified names, deduplicated.
        Map<String, Map<Integer, String>> sourceAdViewMap = new HashMap<>();
        Set<String> adLoaderNames = new HashSet<>();

        for (Element viewElement : viewElements) {

            // Only classes are accepted; any other element kind reports a compile error naming the
            // annotation and is skipped, and the loop goes on, so every misuse in the round is
            // reported.
            if (viewElement.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(SecureStrings.decode(""), AutoAdLoader.class.getSimpleName()));
                continue;
            }

            TypeElement currentViewElement = (TypeElement) viewElement;

            adLoaderNames.add(currentViewElement.getQualifiedName().toString());

            AutoAdLoader autoAdLoader = viewElement.getAnnotation(AutoAdLoader.class);
            String adSource = autoAdLoader.adSource();
            int adPosId = autoAdLoader.adType();

            Map<Integer, String> adPosIdClassMap = sourceAdViewMap.get(adSource);

            // Creates the inner map the first time an ad source appears.
            if (null == adPosIdClassMap) {
                adPosIdClassMap = new HashMap<>();
                sourceAdViewMap.put(adSource, adPosIdClassMap);
            }

            // Each adSource/adType pair may map to only one class; for example, X (source A, type
            // 1) and Y (source A, type 2) coexist, but a third class with A/1 throws and aborts
            // processing.
            if (adPosIdClassMap.containsKey(adPosId)) {
                throw new IllegalArgumentException(String.format(SecureStrings.decode(""), AutoAdLoader.class.getSimpleName(), adSource, adPosId));
            }

            // Stores the simple name rather than the qualified one, so each generated per-type
            // entry gets only the short class name.
            adPosIdClassMap.put(adPosId, currentViewElement.getSimpleName().toString());

        }

        //创建Java文件
        String factoryClassName = SecureStrings.decode("");
        StringBuilder builder = new StringBuilder()
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""));

        // HashSet and HashMap iteration order is unspecified, so fragment order in the generated
        // text can vary; nothing here sorts it.
        for (String className : adLoaderNames) {
            builder.append(String.format(SecureStrings.decode(""), className));
        }

        builder.append(String.format(SecureStrings.decode(""), factoryClassName))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""));

        //遍历所有ad source
        for (Map.Entry<String, Map<Integer, String>> sourceMap : sourceAdViewMap.entrySet()) {
            // Each source yields a NOTE diagnostic and one block; within it, every adType adds a
            // fragment formatted with the type number and another with its class name.
            String adSouce = sourceMap.getKey();

            messager.printMessage(Diagnostic.Kind.NOTE, SecureStrings.decode("") + adSouce);

            //该adsource下所有adPosType
            Map<Integer, String> adPosTypeMap = sourceMap.getValue();
            builder.append(String.format(SecureStrings.decode(""), adSouce))
                    .append(SecureStrings.decode(""));

            //遍历该source下的所有adPosType
            for (Map.Entry<Integer, String> adPosTypes : adPosTypeMap.entrySet()) {
                int adPosType = adPosTypes.getKey();
                String adPosClass = adPosTypes.getValue();

                builder.append(String.format(SecureStrings.decode(""), adPosType))
                        .append(String.format(SecureStrings.decode(""), adPosClass))
                        .append(SecureStrings.decode(""))
                        .append(SecureStrings.decode(""));

            }

            builder.append(SecureStrings.decode(""))
                    .append(SecureStrings.decode(""))
                    .append(SecureStrings.decode(""));

        }

        builder.append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""))
                .append(SecureStrings.decode(""));

        // Any failure creating or writing the file is reported as a compile error with the
        // exception's message, and the method returns false.
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, SecureStrings.decode(""));
            // The source file name is a decoded prefix joined to factoryClassName.
            JavaFileObject jfo = filer.createSourceFile(SecureStrings.decode("") + factoryClassName);
            Writer writer = jfo.openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, SecureStrings.decode(""));
        } catch (Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }

        return true;
    }
}
