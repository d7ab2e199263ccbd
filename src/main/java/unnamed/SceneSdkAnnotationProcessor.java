/*
 * Compile-time annotation processor that handles the launch, auto ad loader and auto component ad
 * loader annotations. init captures the type, element, filer and messager utilities from the
 * processing environment. Each process round passes them to three sub-processors in a fixed order:
 * launch first, then ad loader, then component. Because process always returns true, the supported
 * annotations are claimed and not offered to other processors.
 */
package unnamed;

import com.obraren.sceneadsdk.processor.annotation.AutoAdLoader;
import com.obraren.sceneadsdk.processor.annotation.AutoComponentAdLoader;
import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;

public class SceneSdkAnnotationProcessor extends AbstractProcessor {

    /**
     * Set in init, which the processing framework calls before any process round; process relies
     * on these four fields being set.
     */
    private Types types;
    private Elements elements;
    private Filer filer;
    private Messager messager;

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // New sub-processor instances are created every round, so their instance state does not
        // carry over from one round to the next.
        AnnotationLaunchProcessor linkProcessor = new AnnotationLaunchProcessor(types, filer, elements,messager);
        linkProcessor.process(annotations, roundEnv);

        AutoAdLoaderProcessor autoAdLoaderProcessor = new AutoAdLoaderProcessor(types, filer, elements,messager);
        autoAdLoaderProcessor.process(annotations, roundEnv);

        AutoComponentProcessor autoComponentProcessor = new AutoComponentProcessor(types, filer, elements,messager);
        autoComponentProcessor.process(annotations, roundEnv);
        return true;
    }

    @Override
    public synchronized void init(ProcessingEnvironment processingEnv) {
        super.init(processingEnv);

        types = this.processingEnv.getTypeUtils();
        elements = this.processingEnv.getElementUtils();
        filer = this.processingEnv.getFiler();
        messager = this.processingEnv.getMessager();
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Reports the newest source version the running compiler supports, so the compiler does
        // not warn that the processor is behind the project's source level.
        return SourceVersion.latestSupported();
    }

    @Override
    public Set<String> getSupportedAnnotationTypes() {
        // Canonical names of the three annotation classes; this local set hides the types field
        // only inside this method.
        Set<String> types = new HashSet<>();
        types.add(SceneSdkDoLaunch.class.getCanonicalName());
        types.add(AutoAdLoader.class.getCanonicalName());
        types.add(AutoComponentAdLoader.class.getCanonicalName());
        return types;
    }
}
