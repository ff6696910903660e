package androidx.databinding;

// The mapper DataBindingUtil looks up by name: it joins the app's layout mappers (only the planner
// package has data-binding layouts; djiv5 and dji use view binding).
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.garderix.planner.DataBinderMapperImpl());
  }
}
