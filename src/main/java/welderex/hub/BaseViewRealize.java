/*
 * Contract for the pluggable page body that MainV5Fragment drives; there, a null result from
 * initBaseData skips the data and bottom-view updates.
 */
package welderex.hub;

import android.content.Context;
import android.view.View;

/**
 * 页面子实现：宿主依次调用 retrunBaseView、findViewOfBase、ViewClickBindOfBase、initBaseData，
 * 取到数据后再调用 updataData 与 updataBttomView。
 */
public interface BaseViewRealize {
    View retrunBaseView(Context context);

    void findViewOfBase();

    void ViewClickBindOfBase();

    QuestionEntity initBaseData(String useKey, QuestionEntity questionEntity);

    QuestionEntity updataData(String key, QuestionEntity be, Boolean isFree, String uwid);

    void updataBttomView(QuestionEntity bq);
}
