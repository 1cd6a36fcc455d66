// Stand-in for the maker's retrofit fork request body (com.bytedance.retrofit2.mime.TypedOutput).
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedOutput {
    String mimeType();

    void writeTo(OutputStream out) throws IOException;
}
