/*
 * Builds a new Throwable whose stack starts with one synthetic frame naming where and what failed,
 * followed by the original exception's frames. decorate takes either a stack trace, from which
 * getClassData picks a frame in the app's own code, or a class, whose names are used directly.
 * getIssueName joins that location with the exception type and any HTTP or API error code.
 * modifyThrowableRootCause packs this into a StackTraceElement, and buildStackTrace puts it in
 * front of the old frames.
 */
package com.veldazo.crashlogging;

import retrofit2.HttpException;

public class ErrorStackTraceDecorator {
    public static final String POINT = ".";
    public static final char SEPARATOR = '-';
    private static final String EMPTY_STRING = "";
    /**
     * A class name counts as app code when it contains this string anywhere.
     */
    private String appId;

    public ErrorStackTraceDecorator(String appId) {
        this.appId = appId;
    }


    private String getIssueName(Throwable e, String className) {
        StringBuilder name = new StringBuilder();
        // For example "Screen-Line:57-Method:load-IOException"; an HttpException with code 404
        // adds "-Error Code:404".
        name.append(className).append(SEPARATOR).append(e.getClass().getSimpleName());
        if (e instanceof HttpException) {
            name.append(SEPARATOR).append("Error Code:").append(((HttpException) e).code());
        } else if (e instanceof ApiException) {
            name.append(SEPARATOR).append("Error Code:").append(((ApiException) e).getErrorCode());
        }
        return name.toString();
    }

    public Throwable decorate(Throwable e, StackTraceElement[] stackTraceElements) {
        return modifyThrowableRootCause(e, stackTraceElements, null);
    }

    public Throwable decorate(Throwable e, Class<?> decorateClass) {
        return modifyThrowableRootCause(e, null, decorateClass);
    }


    private Throwable modifyThrowableRootCause(final Throwable old, StackTraceElement[] stackTraceElements, final Class<?> decorateClass) {
        final StackData stackData = getClassData(stackTraceElements, decorateClass);
        final String issueName = getIssueName(old, stackData.formattedClassName);
        // All dots are stripped, so a message "Timeout. Retry" from method load gives "Timeout
        // Retry| Method: load"; a null message yields the text "null".
        final String fileName = (old.getLocalizedMessage() + "| " + "Method: " + stackData.methodName).replace(POINT, EMPTY_STRING);
        final Throwable e = new Throwable("Generated Stack Trace: " + issueName + fileName);
        // The issue name fills the declaring-class slot, the message text the method slot and the
        // class name the file slot; -1 marks the line number as unknown. The new Throwable keeps
        // only the message and frames, with no cause.
        final StackTraceElement stackTraceElement = new StackTraceElement(issueName, fileName, stackData.className, -1);
        return buildStackTrace(old, e, stackTraceElement);
    }

    private StackData getClassData(final StackTraceElement[] stackTraceElements, final Class<?> decorateClass) {
        // A given class yields its simple name, its canonical name and an empty method name.
        return decorateClass == null ? getClassData(stackTraceElements) : new StackData(decorateClass.getSimpleName(), decorateClass.getCanonicalName(), EMPTY_STRING);
    }

    private Throwable buildStackTrace(final Throwable old, final Throwable e, final StackTraceElement stackTraceElement) {
        StackTraceElement[] oldStackTraceElements = old.getStackTrace();
        // One extra slot holds the synthetic frame at index 0, before the old frames in their
        // order.
        StackTraceElement[] newStackTraceElements = new StackTraceElement[oldStackTraceElements.length + 1];
        int i = 0;
        newStackTraceElements[i++] = stackTraceElement;
        for (StackTraceElement oldStackTraceElement : oldStackTraceElements) {
            newStackTraceElements[i++] = oldStackTraceElement;
        }
        e.setStackTrace(newStackTraceElements);
        return e;
    }

    /**
     * Returns the second frame whose class contains appId, skipping the first one. With frames
     * Thread.run, com.app.Logger.log, com.app.Screen.load and appId "com.app", the result is
     * Screen.load. If fewer than two such frames exist, or the array is null, all fields are empty
     * strings.
     */
    private StackData getClassData(StackTraceElement[] stackTraceElements) {
        if (stackTraceElements != null) {
            int index = 0;
            for (StackTraceElement stackTraceElement : stackTraceElements) {
                if (index <= 1) {
                    String className = stackTraceElement.getClassName();
                    if (isLocalStackElement(className)) {
                        index++;
                        if (index > 1) {
                            String formattedClassName = getClassInfo(stackTraceElement, className);
                            return new StackData(formattedClassName, className, stackTraceElement.getMethodName());
                        }
                    }
                } else {
                    return new StackData();
                }
            }
        }
        return new StackData();
    }

    private String getClassInfo(StackTraceElement stackTraceElement, String className) {
        String fileName = stackTraceElement.getFileName();
        try {
            // The class is loaded only to get its simple name. If it cannot be found, the file
            // name is used instead, or the full class name when there is none, with dots removed,
            // so "Screen.java" becomes "Screenjava".
            Class<?> clazz = Class.forName(className);
            className = clazz.getSimpleName();
        } catch (ClassNotFoundException e) {
            className = fileName == null ? className : fileName;
            className = className.replace(POINT, EMPTY_STRING);
        }
        String methodName = stackTraceElement.getMethodName();
        // For example "Screen-Line:57-Method:load"; the line number can be negative when the frame
        // has none.
        String formattedClassName = className + SEPARATOR + "Line:" + stackTraceElement.getLineNumber();
        if (isNotEmpty(methodName))
            formattedClassName += SEPARATOR + "Method:" + methodName;
        return formattedClassName;
    }

    private boolean isLocalStackElement(String className) {
        return className.contains(appId);
    }

    private boolean isNotEmpty(final String s) {
        return s != null && s.length() > 0;
    }


    /**
     * Holds the chosen location; the no-argument form uses empty strings so that later string
     * building never inserts "null".
     */
    private static class StackData {
        private String formattedClassName;
        private String className;
        private String methodName;

        StackData(String formattedClassName, String className, String method) {
            this.formattedClassName = formattedClassName;
            this.className = className;
            this.methodName = method;
        }

        StackData() {
            formattedClassName = EMPTY_STRING;
            className = EMPTY_STRING;
            methodName = EMPTY_STRING;
        }
    }

}
