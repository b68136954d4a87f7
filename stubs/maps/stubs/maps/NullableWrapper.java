// STAND-IN helper (stubs/maps): wraps a possibly null marker tag, as the real Maps delegate does.
package stubs.maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

final class NullableWrapper {
    private NullableWrapper() {
    }

    static IObjectWrapper wrap(Object value) {
        return ObjectWrapper.wrap(value);
    }
}
