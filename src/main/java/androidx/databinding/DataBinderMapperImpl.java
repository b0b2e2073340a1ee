package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name (normally written by the data-binding compiler, which
 * this build does not run): it hands every lookup to the app's own mapper, which collects the
 * mappers of the app's modules and libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cyvenor.newbee.DataBinderMapperImpl());
    }
}
