/*
 * Decides which properties fastjson writes for objects of one target class. The constructor
 * collects the names given in @JSONField annotations on the class's own declared fields, not
 * inherited ones. apply rejects excluded names, then accepts names in that set, or every name when
 * the set is empty. Null objects and objects of other classes pass unfiltered. Both sets are
 * returned live, so callers can change them later.
 */
package unnamed;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.PropertyPreFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * Json序列化过滤器
 *
 */
public class JsonFieldFilter implements PropertyPreFilter {
    private final Set<String> includedFields = new HashSet<>();
    private final Set<String> excludedFields = new HashSet<>();
    private final Class<?> targetClass;

    public JsonFieldFilter(Class<? extends com.obraren.sceneadsdk.adcore.ad.statistics.bean.u7d6> clazz) {
        targetClass = clazz;
        //只添加添加了@JSONField注解的字段
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            JSONField jsonField = field.getAnnotation(JSONField.class);
            if (jsonField != null) {
                includedFields.add(jsonField.name());
            }
        }
    }


    @Override
    public boolean apply(JSONSerializer serializer, Object object, String name) {
        if (object == null) {
            return true;
        }

        if (targetClass != null && !targetClass.isInstance(object)) {
            return true;
        }

        if (excludedFields.contains(name)) {
            return false;
        }

        // Example: a field annotated @JSONField(name = "x") next to an unannotated field b gives
        // includedFields {"x"}. The property "x" is then written and "b" is skipped.
        return includedFields.size() == 0 || includedFields.contains(name);
    }

    public Set<String> getIncludedFields() {
        return includedFields;
    }

    public Set<String> getExcludedFields() {
        return excludedFields;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }
}
