package adapter.card;

import com.torriren.sslcommerzlibrary.model.response.SSLCSdkMainResponseModel;

import java.util.ArrayList;

/**
 * Hears which card method of the list was chosen or unchosen.
 */
public interface SelectionCallback {
    /**
     * isSelected is false when a second tap deselected the row at selectedPosition.
     */
    void onItemSelected(int selectedPosition, ArrayList<SSLCSdkMainResponseModel.Desc> items, boolean isSelected);
}
