/*
 * issueOrder builds an insertion-ordered map: cid first, then the optional issue date, issue info
 * and billing fields, with preview last. A null input drops its key instead of adding an empty
 * value. The date is formatted with Formats.DATE_FORMAT. Each billing field becomes "billing_"
 * plus its integer key, so key 3 gives "billing_3".
 */
package app.mappers;

import com.evsanor.pressreader.android.registration.BillingInfoUiData;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import app.format.Formats;

/** Turns an issue order into the parameters of the purchase request. */
public class OrderMapper {
    public Map<String, String> issueOrder(String cid, Date issueDate, String issueInfo,
                                          BillingInfoUiData billingInfo, boolean preview) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("cid", cid);
        if (issueDate != null) {
            params.put("issueDate", Formats.DATE_FORMAT.format(issueDate));
        }
        if (issueInfo != null) {
            params.put("issueInfo", issueInfo);
        }
        if (billingInfo != null) {
            for (Map.Entry<Integer, String> field : billingInfo.fields.entrySet()) {
                params.put("billing_" + field.getKey(), field.getValue());
            }
        }
        // preview is always present, as "true" or "false".
        params.put("preview", String.valueOf(preview));
        return params;
    }
}
