// Stand-in for Google's generated nano message RecognitionConfig: the code here only creates, reads and
// writes it inside other messages, so it declares no fields and keeps every field it reads as
// unknown field data, which writeTo writes back unchanged.
package com.google.cloud.speech.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

public final class RecognitionConfig extends ExtendableMessageNano<RecognitionConfig> {

  private static volatile RecognitionConfig[] _emptyArray;

  public static RecognitionConfig[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RecognitionConfig[0];
        }
      }
    }
    return _emptyArray;
  }

  public RecognitionConfig() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public RecognitionConfig mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
