// Stand-in for Google's generated nano message RecognitionAudio: the code here only creates, reads and
// writes it inside other messages, so it declares no fields and keeps every field it reads as
// unknown field data, which writeTo writes back unchanged.
package com.google.cloud.speech.v1.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;

public final class RecognitionAudio extends ExtendableMessageNano<RecognitionAudio> {

  private static volatile RecognitionAudio[] _emptyArray;

  public static RecognitionAudio[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new RecognitionAudio[0];
        }
      }
    }
    return _emptyArray;
  }

  public RecognitionAudio() {
    unknownFieldData = null;
    cachedSize = -1;
  }

  @Override
  public RecognitionAudio mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
