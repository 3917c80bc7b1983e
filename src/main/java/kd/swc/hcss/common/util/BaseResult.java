/*
 * The outcome of a calculation or bill operation: a success flag, a message and data. A form
 * result is a success whose data is the form to open; a failure map is a failure whose data maps
 * bill ids to messages and whose message is those messages, one a line.
 */
package kd.swc.hcss.common.util;

import java.util.Map;

import kd.bos.form.FormShowParameter;

/**
 * <p>
 * 处理结果
 * </p>
 */

public class BaseResult<T> {

    private final boolean success;
    private final String message;
    private T data;

    private BaseResult(boolean success, String message, T data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public static <T> BaseResult<T> success(T data) {
        return new BaseResult<>(true, "", data);
    }

    public static <T> BaseResult<T> fail(String message) {
        return new BaseResult<>(false, message, null);
    }

    public static BaseResult<FormShowParameter> form(FormShowParameter parameter) {
        return success(parameter);
    }

    public static BaseResult<Map<Long, String>> failMap(Map<Long, String> errorMap) {
        return new BaseResult<>(false, String.join("\n", errorMap.values()), errorMap);
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
