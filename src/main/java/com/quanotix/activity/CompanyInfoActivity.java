/*
 * Lets the user view and submit company registration details. Tapping loadStatusBox fetches the
 * stored record, and _listener parses it into entity, fills the eight edit fields and locks them
 * according to entity.staus. The title bar's right button then validates the fields in order and
 * submits them, but only while a record is loaded and its staus is 0. entity is the state shared
 * between the fetch reply and the save handler, so saving does nothing before a successful fetch.
 */
package com.quanotix.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.quanotix.engine.DataHandler;
import com.quanotix.entity.User;
import com.quanotix.manager.IdcardUtils;
import com.quanotix.manager.JSONManager;
import com.quanotix.manager.L;
import com.quanotix.manager.MySingleton;
import com.quanotix.manager.StringManager;
import com.quanotix.manager.TitleManager;
import com.quanotix.manager.ToastManager;
import com.quanotix.manager.UIManager;
import com.quanotix.tsay.R;
import com.quanotix.view.LoadStatusBox;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class CompanyInfoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.loadStatusBox)
    LoadStatusBox loadStatusBox;
    @Bind(R.id.edtName)
    EditText edtName;
    @Bind(R.id.edtYHXKZ)
    EditText edtYHXKZ;
    @Bind(R.id.edtXYDM)
    EditText edtXYDM;
    @Bind(R.id.edtQYFR)
    EditText edtQYFR;
    @Bind(R.id.edtFRSFZ)
    EditText edtFRSFZ;
    @Bind(R.id.edtQYLXR)
    EditText edtQYLXR;
    @Bind(R.id.edtEmail)
    EditText edtEmail;
    @Bind(R.id.edtPhone)
    EditText edtPhone;
    /**
     * Last company record fetched from the server; null until a successful reply, and the save
     * action checks it before doing anything.
     */
    CompanyEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and loadStatusBox is used right after it, so
        // the bound fields must already be filled when the base setup returns.
        setContentView(R.layout.act_company_info);
        super.onCreate(savedInstanceState);
        // The right-hand title text is the save label; its container top_right_ll is the click
        // target handled as the save action in onClick.
        TitleManager.showTitle(this, null,
                R.string.company_info, true, 0,
                R.string.tv_back, R.string.save);
        loadStatusBox.setOnClickListener(this);
        findViewById(R.id.top_right_ll).setOnClickListener(this);
        // Puts the box into its loading state; sendRequest itself runs from onClick when the box
        // is clicked.
        loadStatusBox.loading();
    }

    /**
     * Fetches the stored company record: request code "185" plus the user id as sign are built
     * into a URL, the reply goes to _listener, and failures are handed to DataHandler.getEor with
     * loadStatusBox.
     */
    void sendRequest() {
        Map<String, String> _map = DataHandler.getNewParameters(
                "185");
        _map.put("sign", User.getUser().getId());

        JsonObjectRequest request = new JsonObjectRequest(
                DataHandler.getBuildUrl(_map), null, _listener,
                DataHandler.getEor(fa, loadStatusBox));
        MySingleton.getInstance(fa).addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadStatusBox:
                sendRequest();
                break;
            case R.id.top_right_ll:
                // Saving is allowed only after a record loaded with staus 0; when entity is null
                // or the status has any other value the click is ignored.
                if (entity != null && entity.staus == 0) {
                    // Checks run top to bottom and stop at the first failure, showing its toast;
                    // for example a filled name but an empty bank licence field stops at the
                    // second check and nothing is sent.
                    if (StringUtils.isEmpty(edtName.getText().toString())) {
                        ToastManager.showShort(fa, "请输入企业名称");
                    } else if (StringManager.isEmpty(edtYHXKZ.getText().toString())) {
                        ToastManager.showShort(fa, "请输入开户银行的许可证");
                    } else if (StringManager.isEmpty(edtXYDM.getText().toString())) {
                        ToastManager.showShort(fa, "请输入信用代码");
                    } else if (StringManager.isEmpty(edtQYFR.getText().toString())) {
                        ToastManager.showShort(fa, "请输入企业法人");
                    } else if (!IdcardUtils.validateCard(edtFRSFZ.getText().toString())) {
                        ToastManager.showShort(fa, "请输入合法的身份证");
                    } else if (StringManager.isEmpty(edtQYLXR.getText().toString())) {
                        ToastManager.showShort(fa, "请输入企业联系人");
                    } else if (!StringManager.checkEmail(edtEmail.getText().toString())) {
                        ToastManager.showShort(fa, "请输入正确的邮箱");
                    } else if (!StringManager.isMobileNO(edtPhone.getText().toString())) {
                        ToastManager.showShort(fa, "请输入正确的手机号");
                    } else {
                        // All checks passed: request code "186" carries the user id as sign and
                        // each field under the same key that _listener reads back from the fetch
                        // reply.
                        Map<String, String> _map = DataHandler.getNewParameters("186");
                        _map.put("sign", User.getUser().getId());
                        _map.put("entName", edtName.getText().toString());
                        _map.put("bankLicense", edtYHXKZ.getText().toString());
                        _map.put("unifiedCode", edtXYDM.getText().toString());
                        _map.put("legal", edtQYFR.getText().toString());
                        _map.put("legalID", edtFRSFZ.getText().toString());
                        _map.put("contact", edtQYLXR.getText().toString());
                        _map.put("contactPhone", edtPhone.getText().toString());
                        _map.put("email", edtEmail.getText().toString());
                        DataHandler.sendTrueRequest(MySingleton.getInstance(fa)
                                .getRequestQueue(), _map, fa, new Handler() {
                            // Any message delivered to this handler is treated as success: it
                            // shows the saved toast and closes the screen.
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                ToastManager.showShort(fa, "保存成功");
                                finish();
                            }
                        }, true);
                    }
                }
                break;
        }
    }

    /**
     * Handles the fetch reply; error code -1 means success, -2 an expired login, and any other
     * code shows the server's message.
     */
    Response.Listener<JSONObject> _listener = new Response.Listener<JSONObject>() {
        @Override
        public void onResponse(JSONObject response) {
            L.d("企业信息：" + response.toString());
            // The box is switched to success before the error code is checked, so it leaves the
            // loading state for -2 and other errors too.
            loadStatusBox.success();
            if (JSONManager.getError(response) == -1) {
                // fastjson maps the whole response onto CompanyEntity by field name; keys missing
                // from the reply leave the strings null and staus 0.
                entity = JSON.parseObject(response.toString(), CompanyEntity.class);
                // Null or empty values are shown as an empty string in each field.
                edtName.setText(StringUtils.isEmpty(entity.entName) ? "" : entity.entName);
                edtYHXKZ.setText(StringUtils.isEmpty(entity.bankLicense) ? "" : entity.bankLicense);
                edtXYDM.setText(StringUtils.isEmpty(entity.unifiedCode) ? "" : entity.unifiedCode);
                edtQYFR.setText(StringUtils.isEmpty(entity.legal) ? "" : entity.legal);
                edtFRSFZ.setText(StringUtils.isEmpty(entity.legalID) ? "" : entity.legalID);
                edtQYLXR.setText(StringUtils.isEmpty(entity.contact) ? "" : entity.contact);
                edtPhone.setText(StringUtils.isEmpty(entity.contactPhone) ? "" : entity.contactPhone);
                edtEmail.setText(StringUtils.isEmpty(entity.email) ? "" : entity.email);
                // Email stays editable only while no email is stored; once one exists it is locked
                // whatever the status.
                edtEmail.setEnabled(StringUtils.isEmpty(entity.email));
                // Email is not in this list because its enabled state was already set from whether
                // an email exists.
                if (entity.staus != 0) {//状态非0时锁定输入
                    edtName.setEnabled(false);
                    edtYHXKZ.setEnabled(false);
                    edtXYDM.setEnabled(false);
                    edtQYFR.setEnabled(false);
                    edtFRSFZ.setEnabled(false);
                    edtQYLXR.setEnabled(false);
                    edtPhone.setEnabled(false);
                    // Status 2 also relabels the right title button with already_open and removes
                    // its click listener, so the save action can no longer be triggered.
                    if (entity.staus == 2) {
                        TitleManager.showTitle(fa, null,
                                R.string.company_info, true, 0,
                                R.string.tv_back, R.string.already_open);
                        findViewById(R.id.top_right_ll).setOnClickListener(null);
                    }
                }

            } else if (JSONManager.getError(response) == -2) {
                UIManager.getLoginDialog(fa, R.string.please_login_expired);
            } else {
                ToastManager.showShort(fa, JSONManager.getMsg(response));
            }
        }
    };

    /**
     * Field names must match the JSON keys of the fetch reply, since fastjson binds by name; staus
     * is read from the reply key of that same name.
     */
    static class CompanyEntity {
        public String entName, bankLicense, legal, legalID, contact, contactPhone, email, unifiedCode;
        public int staus;
    }
}
