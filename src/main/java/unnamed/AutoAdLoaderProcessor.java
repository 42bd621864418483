/*
 * Collects every class marked with AutoAdLoader in a compilation round, groups them by the
 * annotation's ad source and then by ad type, and writes one generated Java source file that
 * refers to them. process first checks and indexes the annotated elements into a nested map. It
 * then assembles the file text in a StringBuilder from encoded fragments: a header, one piece per
 * qualified class name, one block per ad source holding one sub-block per type, and a closing
 * footer. The text is written through the Filer under a name built from the same simple name used
 * inside the text.
 */
package unnamed;

import com.xmbranch.app.StringCipher;
import com.obraren.sceneadsdk.processor.annotation.AutoAdLoader;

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

public class AutoAdLoaderProcessor extends BaseAnnotationProcessor {

    /**
     * Receives the compiler's type, filer, element and message utilities and hands them to the
     * superclass; process reads messager and filer from there.
     */
    public AutoAdLoaderProcessor(Types typeUtils, Filer filer, Elements elementUtils, Messager messager) {
        super(typeUtils, filer, elementUtils, messager);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(AutoAdLoader.class);
        // An empty set means this round has no annotated classes, so nothing is generated and
        // returning false leaves the annotation unclaimed.
        if (elements.isEmpty()) {
            return false;
        }

        // The outer key is the ad source string and the inner key the ad type; the value is the
        // loader class's simple name, and each source/type pair may hold only one class.
        final Map<String, Map<Integer, String>> adSourceMap = new HashMap<>();
        // Qualified names are kept apart because the map stores only simple names; the set drops
        // repeats.
        Set<String> elementQualifiedNames = new HashSet<>();

        for (Element element : elements) {
            // Only classes are accepted; any other element kind is reported as an error and
            // skipped, so the build fails but the remaining classes are still indexed.
            if (element.getKind() != ElementKind.CLASS) {
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(StringCipher.encode(""), AutoAdLoader.class.getSimpleName()));
                continue;
            }
            TypeElement typeElement = (TypeElement) element;
            elementQualifiedNames.add(typeElement.getQualifiedName().toString());
            AutoAdLoader annotation = element.getAnnotation(AutoAdLoader.class);
            String adSource = annotation.adSource();
            int adType = annotation.adType();

            // The inner map is created the first time a source is seen.
            Map<Integer, String> typeAdLoaderMap = adSourceMap.get(adSource);
            if (typeAdLoaderMap == null) {
                typeAdLoaderMap = new HashMap<>();
                adSourceMap.put(adSource, typeAdLoaderMap);
            }

            // A second class with the same pair, e.g. two loaders with source "x" and type 1, ends
            // processing with an exception instead of a message, and no file is written.
            if (typeAdLoaderMap.containsKey(adType)) {
                throw new IllegalArgumentException(String.format(StringCipher.encode(""), AutoAdLoader.class.getSimpleName(), adSource, adType));
            }

            typeAdLoaderMap.put(adType, typeElement.getSimpleName().toString());
        }

        // This simple name is used both inside the generated text and as the suffix of the file
        // name, so the two stay in step.
        String appProxySimpleName = StringCipher.encode("");
        StringBuilder builder = new StringBuilder();
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        // Adds one fragment per annotated class, in set iteration order.
        for (String qualifiedName : elementQualifiedNames) {
            builder.append(String.format(StringCipher.encode(""), qualifiedName));
        }
        builder.append(String.format(StringCipher.encode(""), appProxySimpleName));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));
        builder.append(StringCipher.encode(""));


        // Entries follow HashMap iteration order, so sources and types appear in no fixed
        // declaration order; each source also logs a NOTE in the build output.
        for (Map.Entry<String, Map<Integer, String>> entry : adSourceMap.entrySet()) {
            String adSource = entry.getKey();
            messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.encode("") + adSource);
            Map<Integer, String> typeAdLoaderMap = entry.getValue();
            builder.append(String.format(StringCipher.encode(""), adSource));
            builder.append(StringCipher.encode(""));
            // Each type under a source adds its number and the loader's simple name, followed by
            // two fixed fragments.
            for (Map.Entry<Integer, String> typeAdLoaderEntry : typeAdLoaderMap.entrySet()) {
                int adType = typeAdLoaderEntry.getKey();
                String loaderName = typeAdLoaderEntry.getValue();
                builder.append(String.format(StringCipher.encode(""), adType));
                builder.append(String.format(StringCipher.encode(""), loaderName));
                builder.append(StringCipher.encode(""));
                builder.append(StringCipher.encode(""));
            }
            builder.append(StringCipher.encode(""));
            builder.append(StringCipher.encode(""));
            builder.append(StringCipher.encode(""));
        }

        builder.append(StringCipher.encode(""))
                .append(StringCipher.encode(""))
                .append(StringCipher.encode(""))
                .append(StringCipher.encode(""));

        try {
            messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.encode(""));
            // The file name is an encoded prefix plus appProxySimpleName.
            JavaFileObject fileObject = filer.createSourceFile(StringCipher.encode("") + appProxySimpleName);
            Writer writer = fileObject.openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, StringCipher.encode(""));
            return true;
        } catch (Exception e) {
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }
    }

}
