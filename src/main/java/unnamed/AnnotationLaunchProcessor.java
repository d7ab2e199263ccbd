/*
 * Generates a Java source file from the classes annotated with SceneSdkDoLaunch. It collects each
 * annotated class's qualified name and walks the first class's superclass chain. The walk stops at
 * the class directly below a fixed ancestor and takes that class's package and simple name. Those
 * values fill format templates in a StringBuilder, and the Filer writes the result under a name
 * built from superQualifiedName. It returns true once the file is written, and false when nothing
 * is annotated or writing fails.
 */
package unnamed;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;
import com.obraren.zoom.SecureStrings;

import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

/**
 * 启动注解处理
 */
public class AnnotationLaunchProcessor extends BaseAnnotationProcessor {

    public AnnotationLaunchProcessor(Types typeUtil, Filer filer, Elements elementUtils, Messager messager) {
        super(typeUtil, filer, elementUtils, messager);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {

        Set<? extends Element> rootElements = roundEnv.getElementsAnnotatedWith(SceneSdkDoLaunch.class);

        // With no annotated elements, no file is generated and the annotations are not claimed.
        if (rootElements.size() <= 0) {
            return false;
        }

        Iterator<? extends Element> iterator = rootElements.iterator();

        Element element;

        List<String> applicationNameList = new ArrayList<>();
        String packageName = "";
        String className = "";
        // 遍历被注解的类，记录其父类的包名和类名

        while (iterator.hasNext()) {
            element = iterator.next();
            // A non-class element gets an ERROR diagnostic, which fails compilation, and is left
            // out of the list.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(SecureStrings.decrypt(""), SceneSdkDoLaunch.class.getSimpleName()));
                continue;
            }
            TypeElement typeElement = (TypeElement) element;

            // The chain walk runs only until packageName is non-empty, normally just for the first
            // class.
            if( packageName == null || packageName.equals("") ) {
                // 沿继承链向上查找，直到其父类为指定的类
                TypeElement superTypeElement = typeElement;
                // For C extends B extends A, where A's qualified name matches, the walk stops on
                // B, so B's package and simple name are used.
                while (superTypeElement.getSuperclass() != null) {
                    TypeElement parentElement = (TypeElement) typeUtils.asElement(superTypeElement.getSuperclass());
                    if (SecureStrings.decrypt("").equals(parentElement.getQualifiedName().toString())) {
                        break;
                    }
                    superTypeElement = parentElement;
                }
                PackageElement packageElement = elementUtils.getPackageOf(superTypeElement);
                packageName = packageElement.toString();
                className = superTypeElement.getSimpleName().toString();
            }
            // Every class is added in iteration order, including the one whose chain was walked.
            String currentClassName = typeElement.getQualifiedName().toString();
            applicationNameList.add(currentClassName);
        }

        // The same name is used in the class template and in the generated file's name.
        String superQualifiedName = SecureStrings.decrypt("");
        // 包名
        final String superPackageName = packageName;
        final String targetSimpleName =  className;

        StringBuilder builder = new StringBuilder();
        builder.append(SecureStrings.decrypt(""));
        builder.append(SecureStrings.decrypt(""));
        builder.append(String.format(SecureStrings.decrypt(""),
                superPackageName,
                targetSimpleName));
        builder.append(String.format(SecureStrings.decrypt(""),
                superQualifiedName));
        builder.append(String.format(SecureStrings.decrypt(""),
                targetSimpleName));

        builder.append(SecureStrings.decrypt(""));
        builder.append(SecureStrings.decrypt(""));
        builder.append(SecureStrings.decrypt(""));
        builder.append(SecureStrings.decrypt(""));


        // The first collected name is written next to targetSimpleName twice; each later name gets
        // its own block of fixed text.
        builder.append(String.format(SecureStrings.decrypt(""), applicationNameList.get(0)));
        builder.append(String.format(SecureStrings.decrypt(""), targetSimpleName));
        builder.append(String.format(SecureStrings.decrypt(""), targetSimpleName));
        for (int i=1; i < applicationNameList.size(); i++) {
            builder.append(String.format(SecureStrings.decrypt(""), applicationNameList.get(i)));
            builder.append(SecureStrings.decrypt(""));
            builder.append(SecureStrings.decrypt(""));
        }

        builder.append(SecureStrings.decrypt(""));

        builder.append(SecureStrings.decrypt(""));
        try {
            messager.printMessage(Diagnostic.Kind.NOTE, SecureStrings.decrypt(""));
            // The Filer creates the file, and the built text is written and flushed before the
            // writer closes.
            JavaFileObject object = filer.createSourceFile(SecureStrings.decrypt("") + superQualifiedName);
            Writer writer = object.openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, SecureStrings.decrypt(""));
            return true;
        } catch (Exception e) {
            // Any failure in creating or writing the file becomes an ERROR diagnostic, and the
            // round returns false.
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }
    }

}
