/* Stand-in for the platform's ShowType: the show types that this project uses. */
package kd.bos.form;

public enum ShowType {
    Modal
}
