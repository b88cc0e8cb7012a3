/*
 * The root mapper that DataBindingUtil instantiates by name. The Android Gradle plugin normally
 * generates it; here it merges the app's own mapper, which in turn adds the adapters library's.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fenrora.onlinevideocall.justalk.DataBinderMapperImpl());
    }
}
