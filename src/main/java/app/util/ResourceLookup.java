/*
 * Finds layout, id and anim resources by name in the app's own package and inflates layouts. It
 * works through one lazily made instance that keeps only the application context.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import app.helper.RequestSigner;

/**
 * 描述: 资源分配
 */
public class ResourceLookup {
    public volatile static ResourceLookup instance;
    public LayoutInflater inflater;
    public Resources resources;
    public Context appContext = null;
    public int defaultId = 0;

    public ResourceLookup(Context context){
        if (context != null){
            appContext = context.getApplicationContext();
        }
        // With a null context, appContext stays null and this line throws, so getInstance logs the
        // error and returns null.
        resources = appContext.getResources();
        inflater = LayoutInflater.from(appContext);

    }
    public static ResourceLookup getInstance(Context context){
        if (instance == null) {
            try {
                // After a failure the instance stays null, so a later call tries again.
                instance = new ResourceLookup(context);
            } catch (Exception e) {
                RequestSigner.logError(e, RequestSigner.buildMessage(e, "LCMResource()--Exception_e="), "ExceptionFenroNiaTask");
            }
        }
        return instance;
    }
    public View inflateLayout(String name){
        if(resources != null){
            // getIdentifier returns 0 for an unknown name, and then null is returned instead of
            // inflating. A found layout is inflated with no parent.
            int id = resources.getIdentifier(name, "layout", appContext.getPackageName());
            if (inflater != null && id != 0) {
                return inflater.inflate(id, null);
            }
        }
        return null;
    }

    public int findIdResource(String name){
        if (resources != null){
            // An unknown name also gives 0, the same value as defaultId, so a caller cannot tell a
            // missing id from missing resources.
            int id = resources.getIdentifier(name,"id",appContext.getPackageName());
            return id;
        }
        return defaultId;
    }
    public int findAnimResource(String name){
        try {
            if (resources != null){
                int id = resources.getIdentifier(name,"anim",appContext.getPackageName());
                return id;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return defaultId;
    }

}
