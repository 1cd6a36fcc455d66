// Stand-in for the maker's JS bridge data converter contract (com.bytedance.ies.web.jsbridge2.IDataConverter):
// turns bridge payload text into objects of a type and back.
package com.bytedance.ies.web.jsbridge2;

import java.lang.reflect.Type;

public interface IDataConverter {
    <T> T fromRawData(String data, Type type);

    <T> String toRawData(T value);
}
