/* Stand-in for the platform's AbstractFormPlugin: the base of form plug-ins, empty here. */
package kd.bos.form.plugin;

public abstract class AbstractFormPlugin {
}
