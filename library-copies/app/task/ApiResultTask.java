// Branches and members of src/main/java/app/task/ApiResultTask.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 157-168
            case 0: {
                Object result = null;
                try {
                    // If call() throws, the exception is swallowed and result stays null. The
                    // callback is posted either way, so it must accept a null result.
                    result = ((CallableTask) this.data).call();
                } catch (Exception unused) {
                }
                TaskCallback callback = (TaskCallback) this.extra;
                ((Handler) this.source).post(new f1_2(4, callback, result));
                return;
            }
