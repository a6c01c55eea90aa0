#!/usr/bin/env bash
# Called by pom.xml (generate-sources): extracts the AARs, runs Debian's aapt over the app's and the
# AARs' resources into target/resources.ap_ and writes the R classes under target/generated-sources/aapt.
# R mode "slim": aapt makes the app's R; every other R package gets a class whose inner classes extend it.
set -euo pipefail
T=target
APP_PACKAGE=${APP_PACKAGE:-com.baidu.crm.app.aipurchase}
GEN=$T/generated-sources/aapt
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

extract() { # $1 aar dir, $2 dest
  [ -d "$1" ] || return 0
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local dest="$2/$(basename "$aar" .aar)"
    [ -d "$dest" ] && continue
    mkdir -p "$dest" && (cd "$dest" && jar xf "$(readlink -f "../../../$aar")")
    if [ -d "$dest/res" ]; then
      find "$dest/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g'
    fi
  done
}
extract $T/aar-files $T/aars
extract $T/test-aar-files $T/test-aars

if [ ! -f src/main/AndroidManifest.xml ]; then
  echo "aapt.sh: no src/main/AndroidManifest.xml, resources skipped"; exit 0
fi

args=(-S src/main/res)
packages=()
for d in $T/aars/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
rm -rf "$GEN" && mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${args[@]}" "${assets[@]}" -J "$GEN" -F $T/resources.ap_ >$T/aapt.log 2>&1 || { cat $T/aapt.log; exit 1; }

APP_R="$GEN/${APP_PACKAGE//.//}/R.java"
sed -i 's/public static final class/public static class/' "$APP_R"
inner=$(sed -n 's/^    public static class \([a-z_A-Z]*\) {/\1/p' "$APP_R")
IFS=: read -ra extra <<<"${R_EXTRA_PACKAGES:-}"
for p in $(printf '%s\n' "${packages[@]}" "${extra[@]}" | sort -u); do
  [ -z "$p" ] || [ "$p" = "$APP_PACKAGE" ] && continue
  [ -f "$T/staged-src/${p//.//}/R.java" ] && continue   # the tree holds this R itself
  out="$GEN/${p//.//}/R.java"; mkdir -p "$(dirname "$out")"
  { echo "package $p;"; echo "public final class R {"
    for c in $inner; do echo "  public static final class $c extends $APP_PACKAGE.R.$c {}"; done
    echo "}"; } >"$out"
done
python3 tools/synthetic.py $T/staged-src src/main/res "$GEN" "$APP_PACKAGE"
