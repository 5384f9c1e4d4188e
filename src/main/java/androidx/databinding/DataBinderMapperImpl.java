package androidx.databinding;

/**
 * DataBindingUtil loads this class by name; the data-binding compiler would generate it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Adds the app's mapper so lookups reach the app's layout bindings.
     */
    DataBinderMapperImpl() {
        addMapper(new kr.co.ixrizo.nametranslator.DataBinderMapperImpl());
    }
}
