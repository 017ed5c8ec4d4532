// Branches and members of src/main/java/com/albelix/personalComm/ConversationTaskRunnable.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 67-72
    default:
    {
      n4.a_2 owner = (n4.a_2)this.first;
      owner.b.l(this.index, this.second);
      return;
    }
