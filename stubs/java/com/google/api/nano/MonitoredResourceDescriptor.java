// Stand-in for Google's generated nano message MonitoredResourceDescriptor: the code here only creates, reads and
// writes it inside other messages, so it declares no fields and keeps every field it reads as
// unknown field data, which writeTo writes back unchanged.
package com.google.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

public final class MonitoredResourceDescriptor extends ExtendableMessageNano<MonitoredResourceDescriptor> {

  private static volatile MonitoredResourceDescriptor[] _emptyArray;

  public static MonitoredResourceDescriptor[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new MonitoredResourceDescriptor[0];
        }
      }
    }
    return _emptyArray;
  }

  public MonitoredResourceDescriptor() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public MonitoredResourceDescriptor mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
