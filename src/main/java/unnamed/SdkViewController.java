/*
 * Base class for screens built in code. The constructor holds the context only through a weak
 * reference, then calls createView and init in that order, before the subclass constructor body
 * runs. showView installs the panel as the activity's content and then calls onViewReady. The
 * protected helpers look up EditText and CheckBox children by id. When the view or child is
 * absent, they do nothing, or return an empty string or false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.lang.ref.WeakReference;

import cn.uc.gamesdk.view.panel.BasePanel;

public abstract class SdkViewController {
    /**
     * Because the reference is weak, getContext returns null once the context has been collected.
     */
    public WeakReference contextRef;
    private BasePanel contentView;
    
    public SdkViewController(Context context) {
        contextRef = new WeakReference(context);
        // Both abstract calls run from the base constructor. Subclass fields assigned in their
        // declarations or in the subclass constructor are not yet set inside createView and init.
        contentView = this.createView(context);
        this.init();
    }
    
    public abstract BasePanel createView(Context context);
    
    protected String getEditText(View view, int inputId) {
        if(view != null) {
            // The cast assumes the id refers to an EditText. Any other view type throws
            // ClassCastException.
            EditText t = (EditText)view.findViewById(inputId);
            if(t != null)
                return t.getText().toString();
        }
        return "";
    }
    
    public abstract void init();
    
    protected void setEditText(View view, int inputId, String text) {
        if(view != null) {
            EditText t = (EditText)view.findViewById(inputId);
            if(t != null) {
                // A null text is written as an empty string, which clears the field.
                if(text == null)
                    text = "";
                t.setText(text);
            }
        }    
    }
    
    
    protected void setCheckBox(View view, int checkId, boolean checked) {
        if(view != null) {
            CheckBox checkBox = (CheckBox)view.findViewById(checkId);
            if(checkBox != null)
                checkBox.setChecked(checked);
        }
    }
    
    /**
     * Forwards all four arguments unchanged to SessionManager2.report.
     */
    public void reportEvent(String s, String tag, int offset, String meth) {
        SessionManager2.report(s, tag, offset, meth);      
    }
    
    public abstract void onViewReady();
    
    protected void setCheckBoxEnabled(View view, int checkId, boolean enabled) {
        if(view != null) {
            CheckBox checkBox = (CheckBox)view.findViewById(checkId);
            if(checkBox != null)
                checkBox.setEnabled(enabled);
        }
    }
    
    protected boolean isCheckBoxChecked(View view, int checkId) {
        if(view != null) {
            CheckBox checkBox = (CheckBox)view.findViewById(checkId);
            if(checkBox != null)
                return checkBox.isChecked();
        }
        return false;
    }
    
    public abstract void release();
    
    public BasePanel getContentView() {
        return contentView;
    }
 
    
    /**
     * Requires the held context to be an Activity.
     */
    public void showView() {
        ((Activity)getContext()).setContentView(contentView);
        this.onViewReady();
    }
    
    public void finishActivity() {
        ((Activity)getContext()).finish();
    }
    
    public Context getContext() {
        return (Context)contextRef.get();
    }
}
