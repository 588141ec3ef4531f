/*
 * Continues a login after the token-authenticated GET made by LoginTokenCallback. On success it
 * serializes this device's DeviceInfo with Gson and starts a device-info request. That request's
 * DeviceInfoTokenCallback also carries the first response body and the credentials.
 */
package app.account;

import com.google.gson.Gson;
import com.ralbetra.cognito.LoginActivity;
import com.ralbetra.models.DeviceInfo;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.APIResponseInterface;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DeviceInfoUploadCallback implements APIResponseInterface {
    public final LoginActivity loginActivity;
    public final String email, password;

    @Override  // com.ralbetra.service.APIResponseInterface
    public final void handleResponse(Response response) throws IOException {
        LoginActivity loginActivity = this.loginActivity;
        ResponseBody body = response.body();
        Objects.requireNonNull(body);
        // The body is read before the success check and an OkHttp body can be read only once, so
        // its text is captured here for DeviceInfoTokenCallback.
        String responseBody = body.string();
        if (response.isSuccessful()) {
            DeviceInfo info = new DeviceInfo(loginActivity);
            String deviceInfoJson = new Gson().toJson(info, DeviceInfo.class);
            UploadInfoModel model = new UploadInfoModel.Builder("https://api.user.example/account/deviceInfo/mobile",
                    loginActivity).build();
            DeviceInfoTokenCallback callback = new DeviceInfoTokenCallback(loginActivity, responseBody, this.email,
                    this.password, deviceInfoJson);
            new APIRepository(model, callback);
        }
        // The progress dialog is dismissed on every response that reaches this line, whether it
        // succeeded or not. A failed response starts no further request.
        loginActivity.progressDialog.dismiss();
    }

    public DeviceInfoUploadCallback(LoginActivity loginActivity, String email, String password) {
        this.loginActivity = loginActivity;
        this.email = email;
        this.password = password;
    }
}
