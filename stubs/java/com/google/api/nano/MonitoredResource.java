// Stand-in for Google's generated nano message MonitoredResource: the code here only creates, reads and
// writes it inside other messages, so it declares no fields and keeps every field it reads as
// unknown field data, which writeTo writes back unchanged.
package com.google.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

public final class MonitoredResource extends ExtendableMessageNano<MonitoredResource> {

  private static volatile MonitoredResource[] _emptyArray;

  public static MonitoredResource[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MonitoredResource[0];
        }
      }
    }
    return _emptyArray;
  }

  public MonitoredResource() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public MonitoredResource mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
