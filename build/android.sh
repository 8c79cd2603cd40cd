#!/usr/bin/env bash
# The Android part of the Maven build (Maven has no AAR or resource support of its own):
#  1. unpacks each AAR's classes.jar and libs/*.jar onto the compile class path (target/classes) or,
#     for the test-only AARs, onto the test class path (target/test-classes);
#  2. links the app's res/ (first, so it wins) with the res/ of every AAR by Debian's aapt v1 into one
#     resource APK with the assets, which Robolectric loads (test_config.properties);
#  3. compiles the library R classes that aapt writes; the app's own R is the checked-in R.java, and the
#     build fails where aapt gives an app resource another id than it.
# Usage: build/android.sh <target dir>
set -euo pipefail
T=$(cd "$1" && pwd)
BASE=$(cd "$(dirname "$0")/.." && pwd)
MAIN="$BASE/src/main"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
U="$T/aar-unpacked"
GEN="$T/generated-r"
APK="$T/resources.ap_"

stamp="$T/android.stamp"
inputs=$(find "$MAIN/res" "$MAIN/assets" "$MAIN/AndroidManifest.xml" "$T/aars" "$T/test-aars" "$MAIN/java/com/rennerel/transcribe/R.java" "$0" -newer "$stamp" 2>/dev/null | head -1 || true)
if [ -f "$stamp" ] && [ -z "$inputs" ] && [ -f "$APK" ]; then
  echo "android.sh: resources and AAR classes are up to date"
  exit 0
fi

rm -rf "$U" "$GEN"
mkdir -p "$U" "$GEN" "$T/classes" "$T/test-classes"

# 1. AAR classes.
unpack() { # aar, class folder
  local name d jar
  name=$(basename "$1" .aar)
  d="$U/$name"
  mkdir -p "$d"
  unzip -q -o "$1" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    # exit code 1 is a warning (an empty classes.jar)
    [ -f "$jar" ] && { unzip -qq -o "$jar" -d "$2" || [ $? -eq 1 ]; }
  done
  return 0
}
for aar in "$T"/aars/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/test-aars/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

# 2. Resources. aapt v1 rejects some newer XML in the AARs: mend the unpacked copies only.
res_args=(-S "$MAIN/res")
packages=()
for d in "$U"/*/; do
  d=${d%/}
  [ -f "$T/aars/$(basename "$d").aar" ] || continue
  if [ -d "$d/res" ]; then
    find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<dimen name="([^"]*)" format="float">#<item type="dimen" format="float" name="\1">#g' \
      -e '/<attr name="android:lStar"/d'
    # Fraction and float <dimen>s as <item type="dimen">; no format= on android: attributes in a styleable.
    find "$d/res" -path '*values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s#<item type="dimen" format="float" name="([^"]*)">([^<]*)</dimen>#<item type="dimen" format="float" name="$1">$2</item>#g;
      s#<dimen name="([^"]*)">([^<]*%)</dimen>#<item type="dimen" name="$1">$2</item>#g;
      s#<attr format="[^"]*" (name="android:[^"]*")#<attr $1#g;
      s#<attr (name="android:[^"]*") format="[^"]*"#<attr $1#g'
    # A layout that names @id/x before its @+id/x.
    find "$d/res" -path '*layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
    # <macro name="m">value</macro> (material 1.12): put each value where ?macro/m or @macro/m stands.
    if grep -rlq '<macro ' "$d/res"; then
      grep -rhoE '<macro name="[^"]*">[^<]*</macro>' "$d/res" | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#\1\t\2#' > "$d/macros.tsv"
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E '/<macro name=/d'
      while IFS=$'\t' read -r m v; do
        find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -e "s#@macro/$m\"#$v\"#g" -e "s#>@macro/$m<#>$v<#g"
      done < "$d/macros.tsv"
    fi
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

# API-29 framework: the -v30 and higher folders name attributes it lacks; at SDK 35 the lower ones serve.
ignore='!.svn:!.git:.*:<dir>_*:!CVS:!thumbs.db:!picasa.ini:!*.scc:*~'
for v in $(seq 30 40); do ignore="$ignore:!<dir>*-v$v"; done

assets=()
[ -d "$MAIN/assets" ] && assets=(-A "$MAIN/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors --ignore-assets "$ignore" \
  -M "$MAIN/AndroidManifest.xml" -I "$FRAMEWORK" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$GEN" -F "$APK"

# core reads R.styleable.ColorStateListItem_android_lStar, dropped above: let it read app:lStar's index.
find "$GEN" -name R.java -print0 | xargs -0 -r perl -pi -e \
  's#^(\s*)public static final int ColorStateListItem_lStar\s*=\s*(\d+);#$1public static final int ColorStateListItem_lStar = $2;\n$1public static final int ColorStateListItem_android_lStar = $2;#'

# 3. The app's R: the checked-in one stays; aapt's must give each resource the same id.
APP_R="$GEN/com/rennerel/transcribe/R.java"
python3 - "$APP_R" "$MAIN/java/com/rennerel/transcribe/R.java" <<'EOF'
import re, sys
def ids(path):
    out, cls = {}, None
    for line in open(path):
        m = re.search(r'class (\w+)\s*\{', line)
        if m: cls = m.group(1)
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
        if m and cls not in ('attr', 'styleable'):
            out[cls + '.' + m.group(1)] = int(m.group(2), 0)
    return out
made, given = ids(sys.argv[1]), ids(sys.argv[2])
bad = [f"{k}: aapt {made[k]:#x}, R.java {given[k]:#x}" for k in sorted(made) if k in given and given[k] != made[k]]
if bad:
    sys.exit('android.sh: app resources whose id differs from the checked-in R.java (pin them in res/values/public.xml):\n  ' + '\n  '.join(bad))
EOF
rm "$APP_R"
# The checked-in copies of these two library R classes are left out of the build; aapt's stand instead.
find "$GEN" -name R.java > "$T/generated-r.txt"
javac -nowarn -encoding UTF-8 -d "$T/classes" @"$T/generated-r.txt"

# Robolectric reads the linked resources from the test class path.
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$APK
android_merged_manifest=$MAIN/AndroidManifest.xml
android_custom_package=com.rennerel.transcribe
EOF
touch "$stamp"
