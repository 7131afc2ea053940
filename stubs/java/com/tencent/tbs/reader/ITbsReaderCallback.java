// Stand-in for the TBS file reader (com.tencent.tbs.reader): the reader's callback.
package com.tencent.tbs.reader;

public interface ITbsReaderCallback {
    void onCallBackAction(Integer actionType, Object args, Object result);
}
