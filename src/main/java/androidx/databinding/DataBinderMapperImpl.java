/*
 * Registers one app mapper with the merged mapper when it is built, so layout lookups can fall
 * through to it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates on first use. It hands on the app's own mapper, which brings
 * the adapters library's mapper with it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fenlatro.app.DataBinderMapperImpl());
    }
}
