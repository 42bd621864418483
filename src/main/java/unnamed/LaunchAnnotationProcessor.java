/*
 * Runs an annotation-processing pass that gathers the classes marked with SceneSdkDoLaunch and
 * writes one generated Java source file naming them. The first accepted class climbs its
 * superclass chain to a fixed base class, and the package and simple name of the class just below
 * that base are formatted into the generated source. Every accepted class's qualified name is then
 * emitted: the first with its own template and the rest with a repeated one. Non-class elements
 * are reported as errors and skipped. The method returns true only after the file has been
 * written.
 */
package unnamed;

import com.obraren.sceneadsdk.processor.annotation.SceneSdkDoLaunch;

import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeKind;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

public class LaunchAnnotationProcessor extends BaseAnnotationProcessor {

    public LaunchAnnotationProcessor(Types types, Filer filer, Elements elements, Messager messager) {
        super(types, filer, elements, messager);
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        Set<? extends Element> activities = roundEnv.getElementsAnnotatedWith(SceneSdkDoLaunch.class);
        // With no marked element in this round there is nothing to generate, so the method returns
        // false at once.
        if (activities.size() <= 0) {
            return false;
        }

        // packageName and parentName start empty and are filled by the first accepted class only.
        List<String> firstFloorActivities = new ArrayList<>();
        String packageName = "";
        String parentName = "";

        // 第一个注解类决定父类的包名和类名，所有注解类的全名放入 List 中
        for (Element element : activities) {
            if (element.getKind() != ElementKind.CLASS) {
                // An ERROR-kind message fails the compilation, but the loop goes on collecting the
                // remaining classes.
                messager.printMessage(Diagnostic.Kind.ERROR, String.format(com.xmbranch.app.StringCipher.encode(""), SceneSdkDoLaunch.class.getSimpleName()));
                continue;
            }
            TypeElement typeElement = (TypeElement) element;
            // After the first class is resolved packageName is no longer empty, so the superclass
            // walk runs at most once per round.
            if (packageName == null || packageName.equals("")) {
                TypeElement tempElement = typeElement;
                // 沿父类链向上查找，直到父类为指定的基类或到顶
                while (tempElement.getSuperclass().getKind() != TypeKind.NONE) {
                    TypeElement superClassElement = (TypeElement) types.asElement(tempElement.getSuperclass());
                    if (com.xmbranch.app.StringCipher.encode("").equals(superClassElement.getQualifiedName().toString())) {
                        break;
                    }
                    // 获取父类
                    tempElement = superClassElement;
                }
                packageName = elements.getPackageOf(tempElement).toString();
                parentName = tempElement.getSimpleName().toString();
            }
            // Names are recorded in encounter order, including the first class, which is treated
            // on its own below.
            firstFloorActivities.add(typeElement.getQualifiedName().toString());
        }
        // This is reached when every annotated element was something other than a class.
        if (firstFloorActivities.isEmpty()) {
            return false;
        }

        String genClassName = com.xmbranch.app.StringCipher.encode("");

        StringBuilder builder = new StringBuilder();
        builder.append(com.xmbranch.app.StringCipher.encode(""));
        builder.append(com.xmbranch.app.StringCipher.encode(""));
        builder.append(String.format(com.xmbranch.app.StringCipher.encode(""), packageName, parentName));
        builder.append(String.format(com.xmbranch.app.StringCipher.encode(""), genClassName));
        builder.append(String.format(com.xmbranch.app.StringCipher.encode(""), parentName));
        builder.append(com.xmbranch.app.StringCipher.encode(""));
        builder.append(com.xmbranch.app.StringCipher.encode(""));
        builder.append(com.xmbranch.app.StringCipher.encode(""));
        builder.append(com.xmbranch.app.StringCipher.encode(""));

        // Index 0 and parentName fill a block of their own. The loop below repeats the same three
        // fragments for each later class, so with three classes it runs twice.
        builder.append(String.format(com.xmbranch.app.StringCipher.encode(""), firstFloorActivities.get(0)));
        builder.append(String.format(com.xmbranch.app.StringCipher.encode(""), parentName));
        builder.append(String.format(com.xmbranch.app.StringCipher.encode(""), parentName));

        for (int i = 1; i < firstFloorActivities.size(); i++) {
            builder.append(String.format(com.xmbranch.app.StringCipher.encode(""), firstFloorActivities.get(i)));
            builder.append(com.xmbranch.app.StringCipher.encode(""));
            builder.append(com.xmbranch.app.StringCipher.encode(""));
        }

        builder.append(com.xmbranch.app.StringCipher.encode(""));
        builder.append(com.xmbranch.app.StringCipher.encode(""));

        try {

            messager.printMessage(Diagnostic.Kind.NOTE, com.xmbranch.app.StringCipher.encode(""));
            // createSourceFile expects a fully qualified type name, formed here from a fixed
            // prefix plus the generated class name.
            String path = com.xmbranch.app.StringCipher.encode("") + genClassName;
            JavaFileObject fileObject = filer.createSourceFile(path);
            Writer writer = fileObject.openWriter();
            writer.write(builder.toString());
            writer.flush();
            writer.close();
            messager.printMessage(Diagnostic.Kind.NOTE, com.xmbranch.app.StringCipher.encode(""));
        } catch (Exception e) {
            // A filer or I/O failure is reported as an ERROR, which fails the build, and the
            // method returns false.
            messager.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
            return false;
        }

        return true;
    }
}
