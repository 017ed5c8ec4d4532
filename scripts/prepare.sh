#!/bin/bash
# Runs in generate-sources: copies src/main/java and stubs/ less the files named in
# not-in-build.txt to target/src and target/stubs, unzips the AARs' classes onto the class path, prepares the libraries' resources for
# Debian's aapt, writes R for the app and every library and the resource APK Robolectric loads.
set -euo pipefail
T=target
mkdir -p $T/classes $T/generated-sources/r $T/libres
python3 - <<'PY'
import os, shutil
skip = set()
for line in open('not-in-build.txt', encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if line:
        skip.add(line)
for src_root, out, prefix in ((os.environ.get('SRC_ROOT', 'src/main/java'), 'target/src', ''), (os.environ.get('STUBS_ROOT', 'stubs'), 'target/stubs', 'stubs/')):
    want = set()
    for d, _, fs in os.walk(src_root):
        for f in fs:
            rel = os.path.relpath(os.path.join(d, f), src_root)
            if prefix + rel not in skip and f.endswith(('.java', '.kt')):
                want.add(rel)
    for d, _, fs in os.walk(out):
        for f in fs:
            rel = os.path.relpath(os.path.join(d, f), out)
            if rel not in want:
                os.remove(os.path.join(d, f))
    for rel in want:
        src, dst = os.path.join(src_root, rel), os.path.join(out, rel)
        if not os.path.exists(dst) or os.path.getmtime(dst) < os.path.getmtime(src):
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)
PY
for a in $T/aars/*.aar; do
  n=$(basename $a .aar)
  [ -f $T/classes/.unpacked-$n ] && continue
  mkdir -p $T/aar/$n; unzip -qo $a -d $T/aar/$n
  for j in $T/aar/$n/classes.jar $T/aar/$n/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA'; done
  touch $T/classes/.unpacked-$n
done
args=(); pkgs=()
for d in $T/aar/*/; do
  n=$(basename $d)
  [ -d $d/res ] || continue
  pkg=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
  [ -d $T/libres/$n ] || cp -r $d/res $T/libres/$n
  args+=(-S $T/libres/$n); pkgs+=($pkg)
done
python3 - $T/libres <<'PY'
import re, sys, glob, os, shutil
root = sys.argv[1]
fresh = [d for d in glob.glob(root + '/*') if not os.path.exists(d + '/.fixed')]
for d in [x for f in fresh for x in glob.glob(f + '/*')]:
    m = re.search(r'-v(\d+)$', os.path.basename(d))
    if m and int(m.group(1)) > 29:
        shutil.rmtree(d)
macros = {}
for f in glob.glob(root + '/*/values*/*.xml'):
    for n, v in re.findall(r'<macro name="([^"]*)">(.*?)</macro>', open(f, encoding='utf-8').read(), flags=re.S):
        macros[n] = v.strip()
def expand(v):
    for _ in range(5):
        v = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), v)
    return v
def dedupe(m):
    seen = set(); out = []
    for a in re.findall(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', m.group(2), flags=re.S):
        n = re.search(r'name="([^"]*)"', a).group(1)
        if n not in seen:
            seen.add(n); out.append(a)
    return m.group(1) + ''.join(out) + m.group(3)
for f in [x for d in fresh for x in glob.glob(d + '/*/*.xml')]:
    s = open(f, encoding='utf-8').read()
    t = re.sub(r'<macro\b[^>]*>.*?</macro>', '', s, flags=re.S)
    t = expand(t)
    t = re.sub(r'<dimen (name="[^"]*")>([0-9.]+%)</dimen>', r'<item \1 type="dimen" format="fraction">\2</item>', t)
    t = re.sub(r'<id (name="[^"]*")\s*/>', r'<item type="id" \1/>', t)
    t = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', t)
    t = re.sub(r'<attr format="[^"]*" (name="android:[^"]*")', r'<attr \1', t)
    t = re.sub(r'<attr (name="android:[^"]*") format="[^"]*"', r'<attr \1', t)
    if '/layout' in f or '/xml' in f or '/menu' in f:
        t = re.sub(r'"@id/', r'"@+id/', t)
    t = re.sub(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', dedupe, t, flags=re.S)
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)
for d in fresh:
    open(d + '/.fixed', 'w').close()
PY
extra=$(IFS=:; echo "${pkgs[*]}"):net.zetetic.database
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I ${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk} -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.albelix.bettergll
P
# android:lStar (API 31) is unknown to the API 29 framework-res that aapt links against: alias it to app:lStar
for r in $(grep -rl 'ColorStateListItem_lStar' $T/generated-sources/r); do
  sed -i -E 's/(public static (final )?int ColorStateListItem)_lStar( ?= ?)([0-9]+);/&\n        \1_android_lStar\3\4;/' $r
done
