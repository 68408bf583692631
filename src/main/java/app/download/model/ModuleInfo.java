package app.download.model;

/**
 * A screen of a module to open from a push action: its class name and the data handed to it.
 */
public class ModuleInfo {
    public String moduleName;
    /**
     * Passed on as is; its format is up to the target screen.
     */
    public String data;
}
