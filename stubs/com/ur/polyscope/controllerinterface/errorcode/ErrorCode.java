// Stand-in for the host program's error code: a controller error number, equal by number.
package com.ur.polyscope.controllerinterface.errorcode;

public final class ErrorCode {
    private final int id;

    private ErrorCode(int id) {
        this.id = id;
    }

    public static ErrorCode byId(int id) {
        return new ErrorCode(id);
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "C" + id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ErrorCode && ((ErrorCode) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
